/*
 * Carries six nullable score values; with generateAdapter, Moshi builds its adapter, and absent
 * JSON names become null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQScoreInfo(
    val base_score: Int?,
    val content_score: Int?,
    val quality_score: Double?,
    val time_score: Int?,
    val deduction_score: Int?,
    val multiplier: Double?,
)
