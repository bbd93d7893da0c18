/*
 * One tool entry from the server, where every field is an optional string. functionName is a var,
 * so it can be reassigned after parsing, while the other four fields are fixed.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToolsBoxV2Item(
    /**
     * 功能名称
     */
    @Json(name = "functionName") var functionName: String?,
    /**
     * 功能图标URL
     */
    @Json(name = "functionIcon") val functionIcon: String?,
    /**
     * 功能简介
     */
    @Json(name = "functionIntro") val functionIntro: String?,
    /**
     * 功能跳转链接
     */
    @Json(name = "functionJumpUrl") val functionJumpUrl: String?,
    /**
     * 登录验证
     */
    @Json(name = "loginVerification") val loginVerification: String?
)
