/*
 * User fields for comment data; only cert_status is non-nullable, and the other four properties
 * may be null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQGetCommentUserInfo(
    val user_uuid: String?,
    val name: String?,
    val avatar: String?,
    val cert_status: Int,
    val cert_info: YQGetCommentUserInfoCertInfo?,
)
