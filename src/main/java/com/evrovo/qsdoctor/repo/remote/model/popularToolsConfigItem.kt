/*
 * One popular tool as optional name, url and logo strings, each null when absent.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class popularToolsConfigItem(
    @Json(name = "name") var name: String?,
    @Json(name = "url") var url: String?,
    @Json(name = "logo") var logo: String?
)
