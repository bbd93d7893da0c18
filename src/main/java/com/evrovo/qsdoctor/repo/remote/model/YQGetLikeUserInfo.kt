/*
 * Holds one user record parsed from JSON: text fields that may be null, a required integer
 * cert_status, and nested certification details.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQGetLikeUserInfo(
    val user_uuid: String?,
    val name: String?,
    val avatar: String?,
    val cert_status: Int,
    val cert_info: YQGetLikeUserInfoCertInfo?
)
