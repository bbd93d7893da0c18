/*
 * Maps a JSON object with snake_case token_plus keys to a numeric code, a message and a nested
 * TokenPlusData, all of them required.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenInfo(
    @Json(name = "token_plus_code")
    val tokenPlusCode: Long,
    @Json(name = "token_plus_msg")
    val tokenPlusMsg: String,
    @Json(name = "token_plus_data")
    val tokenPlusData: TokenPlusData
)
