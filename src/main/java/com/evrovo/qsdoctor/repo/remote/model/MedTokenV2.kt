/*
 * Same token fields as MedToken, except that userId and unionId may be null or absent.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MedTokenV2(
    val accessToken: String,
    val expiresIn: Long,
    val refreshToken: String,
    val userId: String?,
    val unionId: String?
)
