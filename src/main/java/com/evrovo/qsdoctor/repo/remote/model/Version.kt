package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 设备最新版本上配置
 */
@JsonClass(generateAdapter = true)
data class Version(
    @Json(name = "terminal")
    var terminal: String?,
    @Json(name = "version/number")
    val versionNumber: String?,
    @Json(name = "update/time")
    val updateTime: String?,
    @Json(name = "package/size")
    val packageSize: String?,
    @Json(name = "content")
    val content: String?,
    @Json(name = "copywriting")
    val copywriting: String?,
    @Json(name = "forced/update")
    val forcedUpdate: String?
)
