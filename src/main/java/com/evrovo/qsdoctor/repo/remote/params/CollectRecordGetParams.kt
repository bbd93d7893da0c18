/*
 * Moshi-serialized parameters with an item id and a time period, each defaulting to 1.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectRecordGetParams(
  /**
   * 记录归属id
   */
  val platformCategoryItemId: Long = 1,
  val timePeriod: Int = 1
)
