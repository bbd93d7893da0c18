/*
 * Holds the SMS captcha reply; every property defaults to null when the JSON omits it.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmsCaptchaV2Resp(
    val appId: String? = null,
    val clientId: String? = null,
    val clientType: String? = null,
    val expireSeconds: Int? = null,
    val voiceCodeEntranceSeconds: Int? = null
)
