/*
 * Carries request fields that Moshi serializes; only phone must be supplied, and each other field,
 * including the single-entry out_mode list, has a declared default.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmsCaptchaParams(
  val auth_key: String = "yljk_hospital",
  val country_code: String = "CN",
  val out: Boolean = true,
  val out_mode: List<String> = listOf("phone-text"),
  val phone: String,
  val pic_code: String = "",
  val verify_code_scene: String = "login_by_sms",
)
