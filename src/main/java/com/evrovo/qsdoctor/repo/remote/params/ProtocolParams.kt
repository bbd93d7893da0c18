/*
 * Request body with two string fields, each given a default when omitted.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolParams(
    val userSource: String = "1",
    val groupCode: String = "e02a9beb3ddc477db22f9888a6c87150"
)
