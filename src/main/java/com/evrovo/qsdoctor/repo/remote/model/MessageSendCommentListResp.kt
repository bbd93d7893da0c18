/*
 * Response body with a required total and item list, plus optional cert_status and has_data
 * values.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageSendCommentListResp(
    val total_count: Int,
    val cert_status: Int?,
    val has_data: Boolean?,
    val list: List<YQMessageSendCommentItem>
)
