/*
 * A JSON-serialized parameter holder in which only clientId and phone must be supplied.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmsCaptchaV2Params(
        val appId: String = "med-marketing",
        val clientId: String,
        val clientType: String = "103",
        val phone: String,
        val codeType: Int = 1
)
