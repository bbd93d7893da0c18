/*
 * Holds one user record whose JSON keys come from @Json names where present and from the property
 * names otherwise.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null, so input missing any key cannot be read.
 */
@JsonClass(generateAdapter = true)
data class UserInfo(
    @Json(name = "user_id")
    val userID: String,
    val uuid: String,
    @Json(name = "avatar_thumb")
    val avatarThumb: String,
    @Json(name = "avatar_large")
    val avatarLarge: String,
    val nickname: String,
    val phone: String,
    val iso: String,
    @Json(name = "exist_qsc_unionid")
    val existQscUnionid: Boolean,
)
