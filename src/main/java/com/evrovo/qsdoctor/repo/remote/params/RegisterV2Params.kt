package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * 提交注册的请求参数。
 */
@JsonClass(generateAdapter = true)
data class RegisterV2Params(
    val phone: String,
    val smsCode: String,
    // 图形验证码，可为空
    val captchaCode: String? = null,
    val captchaKey: String? = null,
    val password: String,
    val passwordConfirm: String,
    val clientId: String = "",
    val clientType: String = "103",
    val userSource: Int = 1
)
