/*
 * Holds an optional list of YQFeedItem entries and an optional next integer.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaterfallDataResp(
  val list: List<YQFeedItem>?,
  val next: Int?
)
