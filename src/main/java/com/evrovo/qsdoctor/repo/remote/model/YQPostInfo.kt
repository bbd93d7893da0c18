/*
 * Describes a post as a JSON model whose id is the only required field; everything else, including
 * counts and flags, may be absent or null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * Because id is a non-null Int, a generated adapter rejects JSON lacking it.
 */
@JsonClass(generateAdapter = true)
data class YQPostInfo(
    val id: Int,
    val user_info: YQWUserInfo?,
    val identity_type: Int?,
    val title: String?,
    val content: String?,
    val images: List<String>?,
    val videos: List<String>?,
    val topics: List<String>?,
    val posts_type: Int?,
    val vote_type: Int?,
    val read_count: Int?,
    val like_count: Int?,
    val comment_count: Int?,
    val collect_count: Int?,
    val is_like: Boolean?,
    val is_collect: Boolean?,
    val created_at: String?,
    val updated_at: String?,
    val vote_info: VoteInfo?
)
