/*
 * A JSON-mapped pair of strings whose defaults are "4" and "1".
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedDotParams(
    val businessType: String = "4",
    val userSource: String = "1"
)
