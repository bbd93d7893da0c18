package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * 获取注册短信验证码的请求参数。
 */
@JsonClass(generateAdapter = true)
data class RegisterSmsCaptchaV2Params(
    val phone: String,
    val codeType: Int = 1,
    val clientId: String = "",
    val clientType: String = "103",
    val userSource: Int = 1
)
