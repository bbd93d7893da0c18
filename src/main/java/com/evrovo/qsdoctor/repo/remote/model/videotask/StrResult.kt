/*
 * Wraps a single nullable result string read from a JSON object.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StrResult(
  val result: String?
)
