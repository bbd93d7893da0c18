/*
 * Holds a captcha's image and key strings; both are nullable and default to null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Captcha(
    val image: String? = null,
    val key: String? = null
)
