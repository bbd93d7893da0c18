/*
 * Moshi-serialized login request body; phone is required and the other three fields have defaults.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmsCaptchaLoginParams(
    val auth_key: String = "yljk_hospital",
    val country_code: String = "CN",
    val phone: String,
    val sms_code: String = "",
)
