/*
 * Holds JSON user data handled by YQSendCommentUserInfoJsonAdapter: three nullable strings, a
 * required Int cert_status and optional cert_info.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQSendCommentUserInfo(
    val user_uuid: String?, val name: String?, val avatar: String?,
    val cert_status: Int,
    val cert_info: YQSendCommentUserInfoCertInfo?
)
