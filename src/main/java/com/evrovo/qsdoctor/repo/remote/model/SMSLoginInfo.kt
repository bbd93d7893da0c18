/*
 * Models the SMS login response for Moshi, mapping snake_case JSON keys to nullable properties;
 * user_list and userList are separate lists read from distinct keys.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SMSLoginInfo(
    @Json(name = "access_token")
    val accessToken: String?,
    @Json(name = "refresh_token")
    val refreshToken: String?,
    @Json(name = "token_type")
    val tokenType: String?,
    @Json(name = "expires_in")
    val expiresIn: String?,
    @Json(name = "srv_create_time")
    val srvCreateTime: String?,
    val user_list: List<UserListItem>?,
    var userList: List<UserListItem>?
)
