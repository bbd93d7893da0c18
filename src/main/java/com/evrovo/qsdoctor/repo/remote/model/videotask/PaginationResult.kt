/*
 * Wraps one page of results: an optional list of items and optional paging details.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaginationResult<T>(
  val datas: List<T>?,
  val pagination: Pagination?,
)
