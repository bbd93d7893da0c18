package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 设备版本配置
 */
@JsonClass(generateAdapter = true)
data class VersionConfig(
    @Json(name = "version")
    val version: Version?
)
