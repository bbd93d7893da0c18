/*
 * Holds user and certification fields read from JSON by CertificationsUserInfoJsonAdapter; all
 * nine properties are nullable and have no defaults.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CertificationsUserInfo(
    val user_uuid: String?,
    val name: String?,
    val avatar: String?,
    val phone: String?,
    val cert_status: Int?,
    val cert_info: YQUserInfoCertInfo?,
    val yl_cert_status: Int?,
    val yl_avatar: String?,
    val yl_cert_fields: List<YlCertFields>?
)
