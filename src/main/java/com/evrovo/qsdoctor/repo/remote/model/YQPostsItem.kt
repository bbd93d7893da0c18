package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so a JSON object missing any key still parses, leaving that property
 * null.
 */
@JsonClass(generateAdapter = true)
data class YQPostsItem(
    val id: Int?,
    val posts_id: Int?,
    val data_id: Int?,
    val title: String?,
    val content: String?,
    val images: List<String>?,
    val videos: List<String>?,
    val topics: List<String>?,
    val identity_type: Int?,
    val user_info: YQPostsUserInfo?,
    val counter: YQPostsCounter?,
    val status: Int?,
    val time: Int?,
    val posts_type: Int?,
    val vote_info: VoteInfo?,
    val ret_status: Int?,
    val status_info: YQPostsStatusInfo?,
    val posts_content: String?,
    val posts_first_image: String?
)
