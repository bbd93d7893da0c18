/*
 * Login response model that Moshi maps from JSON through a generated adapter.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only grayscaleType lacks a default, so decoding requires that key.
 */
@JsonClass(generateAdapter = true)
data class LoginRespV2(
    @Json(name = "grayscaleEnabled") val grayscaleEnabled: String? = null,
    @Json(name = "grayscaleType") val grayscaleType: Int,
    @Json(name = "medToken") val medToken: MedToken? = null,
    @Json(name = "qscToken") val qscToken: QscToken? = null,
)
