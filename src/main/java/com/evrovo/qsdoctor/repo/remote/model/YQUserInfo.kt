/*
 * Carries one user's profile as parsed from JSON, with any certification details nested in a
 * YQUserInfoCertInfo.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQUserInfo (
    val user_uuid: String?,
    val name: String?,
    val avatar: String?,
    val cert_status: Int? = null,
    val cert_info: YQUserInfoCertInfo?,
    val gender: Int? = null,
    val real_name: String? = null,
    val user_face: String? = null,
    val certification: Int? = null,
    val follow_status: Int? = null,
)
