/*
 * Holds the user details nested in a comment; cert_status is the only non-nullable property.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQCommentUserInfo(
    val user_uuid: String?,
    val name: String?,
    val avatar: String?,
    val cert_status: Int,
    val cert_info: YQCommentUserInfoCertInfo?
)
