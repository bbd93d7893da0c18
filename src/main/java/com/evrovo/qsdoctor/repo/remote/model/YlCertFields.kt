/*
 * Holds one certificate key/value pair decoded by Moshi, reading the JSON field "val" into value.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YlCertFields(
        val key: String?,
        @Json(name = "val") val value: String?
)
