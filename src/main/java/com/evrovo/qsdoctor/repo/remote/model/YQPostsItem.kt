package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and defaults to null, so a JSON object missing any key still parses,
 * leaving that property null.
 */
@JsonClass(generateAdapter = true)
data class YQPostsItem(
    val id: Int? = null,
    val posts_id: Int? = null,
    val data_id: Int? = null,
    val title: String? = null,
    val content: String? = null,
    val images: List<String>? = null,
    val videos: List<String>? = null,
    val topics: List<String>? = null,
    val identity_type: Int? = null,
    val user_info: YQPostsUserInfo? = null,
    val counter: YQPostsCounter? = null,
    val status: Int? = null,
    val time: Int? = null,
    val posts_type: Int? = null,
    val vote_info: VoteInfo? = null,
    val ret_status: Int? = null,
    val status_info: YQPostsStatusInfo? = null,
    val posts_content: String? = null,
    val posts_first_image: String? = null,
    val allowComment: Int? = null,
    val allowShare: Int? = null,
    val topicTags: List<String>? = null,
    val updatedAt: Int? = null,
    val refreshAt: Int? = null,
    val search_content: String? = null,
    val feed_closed: Boolean? = null,
    val mlPost_uuid: String? = null,
    val pushNum: Int? = null,
    val userReward: String? = null,
    val mlFeed_reward: Int? = null,
    val feed_fav: YQFeedFav? = null,
    val shopGoods_uuid: String? = null,
    val key_id: String? = null,
    val scFb_type_realName: String? = null,
    val scFb_realName: String? = null,
    val scFb_type_face: String? = null,
    val scFb_certify: String? = null,
    val scKey_id: String? = null,
    val scPost_uuid: String? = null,
    val uuid: String? = null,
    val uattention_Status: Int? = null,
    val scFollow_user_uuid: String? = null,
    val height: Int? = null
)
