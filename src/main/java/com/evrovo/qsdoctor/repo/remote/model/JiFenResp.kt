/*
 * Holds one non-null Long, totalMoney, handled by a generated Moshi adapter.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JiFenResp(
    val totalMoney: Long
)
