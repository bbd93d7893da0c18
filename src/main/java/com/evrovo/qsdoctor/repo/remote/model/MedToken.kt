/*
 * Holds an access token, its lifetime in expiresIn, a refresh token and two identifiers; all five
 * fields are required and non-null when read through MedTokenJsonAdapter.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

data class MedToken(
    @Json(name="accessToken")
    val accessToken: String,
    @Json(name="expiresIn")
    val expiresIn: Long,
    @Json(name="refreshToken")
    val refreshToken: String,
    @Json(name="unionId")
    val unionId: String,
    @Json(name="userId")
    val userId: String
)
