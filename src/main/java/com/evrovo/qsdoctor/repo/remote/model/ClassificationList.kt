/*
 * Paged list of ClassificationData plus its pagination, with a generated Moshi adapter.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClassificationList(
  val datas: List<ClassificationData>,
  val pagination: Pagination
)
