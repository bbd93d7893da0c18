/*
 * Holds one user list entry, with all four fields nullable; three are read from snake_case keys
 * set by @Json.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserListItem(
    @Json(name = "avatar_thumb") val avatarThumb: String?,
    val nickname: String?,
    @Json(name = "user_id") val userID: String?,
    @Json(name = "random_num") val randomNum: String?
)
