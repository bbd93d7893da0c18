package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ```
 * {
 *  homepage:首页设置...
 * }
 * ```
 */
@JsonClass(generateAdapter = true)
data class HomeConfig(
  @Json(name = "homepage") val homepage: HomepageConfig?
)
