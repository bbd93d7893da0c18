/*
 * Holds a configuration object whose JSON keys "personal/center", "popular/tools" and
 * "app_my_edition_cur" map onto camel-case properties, all nullable.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeConfig(
        @Json(name = "personal/center") val personalCenter: MePageConfig?,
        @Json(name = "popular/tools") val popularTools: popularToolsConfig?,
        @Json(name = "app_my_edition_cur") var appMyEditionCur: String?
)
