/*
 * Response body that carries one nullable vieid string.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VieidResp(
  val vieid: String?
)
