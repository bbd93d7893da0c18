/*
 * Holds one comment as read from JSON, with every field nullable, so a partial object still
 * parses.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQCommentItem(
    val data_id: Int?,
    val posts_id: Int?,
    val content: String?,
    val identity_type: Int?,
    val user_info: YQCommentUserInfo?,
    val time: Int?,
    val posts_content: String?,
    val posts_first_image: String?,
    val ret_status: Int?
)
