/*
 * Request parameters whose three fields all have defaults, so an empty JSON object still decodes.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetUserDictParams(
  val dictLabel: String = "app_homepage",
  val dictType: Int = 5,
  val timeLimitType: Int = 2
)
