/*
 * Wraps the top-level data array of HomePageData elements; null when absent.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageResp(
    @Json(name = "data") val data: List<HomePageData>?
)
