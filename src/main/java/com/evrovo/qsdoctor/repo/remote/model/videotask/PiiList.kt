/*
 * Holds a userQscId with a required basicInfos list and a nullable deviceInfos list, each bound to
 * a snake_case JSON key.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PiiList(
  @Json(name = "user_qsc_id")
  val userQscId: String,
  @Json(name = "basic_infos")
  val basicInfos: List<String>,
  @Json(name = "device_infos")
  val deviceInfos: List<String>?
)
