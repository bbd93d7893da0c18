package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * cert_status is non-null: a missing one reads as 0, while a JSON null fails parsing.
 */
@JsonClass(generateAdapter = true)
data class YQPostsUserInfo(
    val user_uuid: String?,
    //用户名
    val name: String?,
    //头像
    val avatar: String?,

    val cert_status: Int = 0,
    val cert_info:  YQPostsUserInfoCertInfo?,
    val role: Int? = null,
)
