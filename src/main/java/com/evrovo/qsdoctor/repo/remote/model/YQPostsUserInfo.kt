package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * cert_status is non-null, so parsing fails if it is missing.
 */
@JsonClass(generateAdapter = true)
data class YQPostsUserInfo(
    val user_uuid: String?,
    //用户名
    val name: String?,
    //头像
    val avatar: String?,

    val cert_status: Int,
    val cert_info:  YQPostsUserInfoCertInfo?,
)
