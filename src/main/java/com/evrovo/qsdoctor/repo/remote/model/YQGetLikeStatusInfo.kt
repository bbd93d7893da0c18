/*
 * Two optional like-status integers; an absent or null JSON key leaves its value null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQGetLikeStatusInfo(
    val posts_user_status: Int?,
    val posts_status: Int?
)
