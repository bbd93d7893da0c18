package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * A missing total_count fails parsing rather than defaulting to zero.
 */
@JsonClass(generateAdapter = true)
data class CommentListDataResp(
  val total_count: Int,
  val list: List<YQCommentItem>
)
