/*
 * Holds an access/refresh token pair mapped from snake_case JSON keys via @Json. Every value,
 * including expires_in, is a String, and only cli_create_time may be null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenInfo(
    // 访问令牌
    @Json(name = "access_token")
    val accessToken: String,

    @Json(name = "refresh_token")
    val refreshToken: String,

    // 令牌类型
    @Json(name = "token_type")
    val tokenType: String,

    // 令牌的过期时间
    @Json(name = "expires_in")
    val expiresIn: String,

    // 服务器创建令牌时的时间
    @Json(name = "srv_create_time")
    val srvCreateTime: String,

    // 客户端创建令牌时的时间
    @Json(name = "cli_create_time")
    val cliCreateTime: String?
)
