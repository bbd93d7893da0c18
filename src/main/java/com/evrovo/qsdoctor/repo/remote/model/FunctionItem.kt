package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 首页功能中心
@JsonClass(generateAdapter = true )
data class FunctionItem(
    @Json(name = "icon") var icon: String?,  //url
    @Json(name = "name") val name: String?,
    @Json(name = "jumpUrl") val jumpUrl: String?,  // 跳转url
    @Json(name = "loginVerification") val loginVerification: String?  // 是否需要登录
)
