/*
 * Carries a comment-list response; total_count and list are required, while cert_status and
 * has_data may be null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageGetCommentListResp(
    /** 评论总数 **/
    val total_count: Int,
    /** 用户是否认证 **/
    val cert_status: Int?,
    val has_data: Boolean?,
    val list: List<YQMessageGetCommentItem>
)
