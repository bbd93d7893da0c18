package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * imgUrl	图片地址
 * jumpUrl	点击后跳转H5地址/打开小程序
 * loginVerification	点击是否登录校验
 * */
@JsonClass(generateAdapter = true)
data class ShowPicItem(
    @Json(name = "imgUrl") var imgUrl: String?,
    @Json(name = "jumpUrl") val jumpUrl: String?,
    @Json(name = "loginVerification") val loginVerification: String?
)
