/*
 * Holds one element of the home page response: optional banner, function and showPic lists; banner
 * alone is reassignable.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageData(
    @Json(name = "banner") var banner: List<BannerItem>?,
    @Json(name = "function") val function: List<FunctionItem>?,
    @Json(name = "showPic") val showPic: List<ShowPicItem>?
)
