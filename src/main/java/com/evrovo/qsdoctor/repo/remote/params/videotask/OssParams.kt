/*
 * Request parameters with two strings that take defaults when absent from JSON.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OssParams(
     val businessType: String = "yljk_yqszhyx",
     val status: String = "public"
)
