/*
 * Holds a video detection config; @Json names map snake_case keys to properties, and the adapter
 * requires every property.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetectConfig(
    val id: Long,
    val version: String,
    val platform: String,
    @Json(name = "app_config") val appConfig: AppConfig,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "updated_at") val updatedAt: String,
)
