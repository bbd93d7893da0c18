/*
 * Pairs two optional token objects with a required Boolean flag and a String type.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PwdTokenV2Info(
    val medToken: MedTokenV2?,
    val qscToken: QscTokenV2?,
    val grayscaleEnabled: Boolean,
    val grayscaleType: String
)
