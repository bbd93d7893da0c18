/*
 * Pairs a required code with a userSource that defaults to "1".
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolGetParams(
    val userSource: String = "1",
    val code: String,
)
