/*
 * Holds two token objects and two grayscale settings, all nullable, keyed in JSON by their
 * property names.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SMSLoginV2Info(
    val medToken: MedTokenV2?,
    val qscToken: QscTokenV2?,
    val grayscaleEnabled: Boolean?,
    val grayscaleType: String?,
)
