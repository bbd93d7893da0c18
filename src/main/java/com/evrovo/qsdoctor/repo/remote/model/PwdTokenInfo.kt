/*
 * Carries three String fields and three Long fields, all non-null, for conversion by Moshi.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PwdTokenInfo(
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String,
    val expiresIn: Long,
    val srvCreateTime: Long,
    val cliCreateTime: Long
)
