/*
 * Holds medical and qsc tokens plus grayscale flags, each defaulting to null when absent; toString
 * prints only the two tokens.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthInfo(
  @Json(name = "medToken") val medToken: MedTokenV2? = null,
  @Json(name = "qscToken") val qscToken: QscTokenV2? = null,
  val grayscaleEnabled: Boolean? = null,// 是否灰度用户
  val grayscaleType: String? = null, // 灰度类型
) {
  override fun toString(): String {
    return "AuthInfo(medToken=$medToken, qscToken=$qscToken)"
  }
}
