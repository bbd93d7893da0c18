/*
 * Carries the five fields of a token reply; every field is required and non-null, and each JSON
 * key is spelled the same as its property.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QscToken(
    @Json(name = "accessToken")
    val accessToken: String,
    @Json(name = "expiresIn")
    val expiresIn: Long,
    @Json(name = "refreshToken")
    val refreshToken: String,
    @Json(name = "tokenType")
    val tokenType: String,
    @Json(name = "userId")
    val userId: String
)
