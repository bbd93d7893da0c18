/*
 * Holds a decoded response carrying an access token, a redirect target, user info, and
 * phone-merge, cookie and sync flags.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter; only merge_list may be absent, defaulting to null, and every other
 * key is required.
 */
@JsonClass(generateAdapter = true)
data class TokenPlusData(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "redirect_uri") val redirectURI: String,
    @Json(name = "user_info") val userInfo: UserInfo,
    @Json(name = "need_merge_phone") val needMergePhone: Boolean,
    @Json(name = "merge_list") val mergeList: Any? = null,
    @Json(name = "need_bind_phone") val needBindPhone: Boolean,
    @Json(name = "exist_cookie") val existCookie: Boolean,
    @Json(name = "synced_token") val syncedToken: Boolean
)
