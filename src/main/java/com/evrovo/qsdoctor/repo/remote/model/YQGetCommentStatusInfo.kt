/*
 * Four nullable status codes, each filled from the JSON key of the same name.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQGetCommentStatusInfo(
    val posts_user_status: Int?,
    val comment_user_status: Int?,
    val posts_status: Int?,
    val comment_status: Int?,
)
