/*
 * A JSON-mapped user record with a required integer id under user_qsc_id, plus optional string
 * maps for basic_info and device_info that default to null.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PiiParams(
    @Json(name = "user_qsc_id")
    val userQscId: Int, // 用户的id
    @Json(name = "basic_info")
    val basicInfos: Map<String, String>? = null, // 用户的基础信息
    @Json(name = "device_info")
    val deviceInfos: Map<String, String>? = null // 用户的设备信息
)
