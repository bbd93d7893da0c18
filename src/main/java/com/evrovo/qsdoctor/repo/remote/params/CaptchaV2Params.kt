/*
 * Captcha request settings sent as JSON: height 58, length 4 and width 130 by default.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CaptchaV2Params(
    val height: Int = 58,
    val length: Int = 4,
    val width: Int = 130,
)
