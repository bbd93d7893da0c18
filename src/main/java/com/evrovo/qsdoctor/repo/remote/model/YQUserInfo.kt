package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * Missing JSON keys become null; unknown keys are skipped while parsing.
 */
@JsonClass(generateAdapter = true)
data class YQUserInfo (
    val user_uuid: String?,
    val name: String?,
    val avatar: String?,
    val cert_status: Int?,
    val cert_info: YQUserInfoCertInfo?,
)
