/*
 * Holds five nullable Int status codes; with generateAdapter, Moshi builds its adapter, and absent
 * JSON names become null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQSendCommentStatusInfo(
    val posts_user_cert_status: Int?,
    val posts_user_status: Int?,
    val posts_status: Int?,
    val posts_audit_status: Int?,
    val comment_audit_status: Int?,
)
