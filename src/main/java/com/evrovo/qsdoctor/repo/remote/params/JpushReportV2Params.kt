/*
 * Request parameters in which appId has a default, while deviceId, rid and thirdPartyChannel must
 * be given.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JpushReportV2Params(
  val appId: String = "med-marketing",
  val deviceId: String,
  val rid: String,
  val thirdPartyChannel: String,
)
