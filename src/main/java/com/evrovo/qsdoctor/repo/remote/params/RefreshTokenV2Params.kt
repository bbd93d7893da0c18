package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * 刷新V2版本的token
 */
@JsonClass(generateAdapter = true)
data class RefreshTokenV2Params(
    val medRefreshToken: String?,
    val qscRefreshToken: String?
)
