/*
 * Nullable post counts; read_count and forwardCnt default to null when left out.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQPostsCounter(
    val read_count: Int? = null,
    val like_count: Int?,
    val comment_count: Int?,
    val collect_count: Int?,
    val forwardCnt: Int? = null
)
