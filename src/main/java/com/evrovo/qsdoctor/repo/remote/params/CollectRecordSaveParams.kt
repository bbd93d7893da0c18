/*
 * Moshi-serialized save parameters: an item id defaulting to 1, plus required content text and a
 * list of strings.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectRecordSaveParams(
  /**
   * 记录归属id
   */
  val platformCategoryItemId: Long = 1,
  val content: String,
  val contentList: List<String>
)
