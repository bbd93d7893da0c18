/*
 * Holds a banner's imgUrl, jumpUrl and loginVerification strings, all nullable; only imgUrl can be
 * reassigned.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerItem(
    @Json(name = "imgUrl") var imgUrl: String?,
    @Json(name = "jumpUrl") val jumpUrl: String?,
    @Json(name = "loginVerification") val loginVerification: String?
)
