/*
 * Token fields in which userId may be null or absent, and both token strings can be reassigned.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QscTokenV2(
    var accessToken: String,
    val expiresIn: Long,
    var refreshToken: String,
    val userId: String?,
    val tokenType: String
)
