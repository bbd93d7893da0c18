/*
 * Holds the JSON body fields phone, smsCode, clientId and the optional captcha pair, with defaults
 * for appId, clientType and forceQscToken; SmsCaptchaLoginV2ParamsJsonAdapter converts it with
 * Moshi.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmsCaptchaLoginV2Params(
    val appId: String = "med-marketing",
    val captchaCode: String? = null,
    val captchaKey: String? = null,
    val clientId: String,
    val clientType: String = "103",
    val forceQscToken: Boolean = true,
    val phone: String,
    val smsCode: String,
)
