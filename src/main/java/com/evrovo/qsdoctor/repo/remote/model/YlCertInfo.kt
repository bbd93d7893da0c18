package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * 医疗从业者认证信息。
 */
@JsonClass(generateAdapter = true)
data class YlCertInfo(
    val avatar: String?,
    val cert_type: Int?,
    val real_name: String?,
    val hospital: String?,
    val dept_name: String?,
    val position_name: String?,
    val title_name: String?,
    val expertise: List<String>?,
    val school: String?,
    val major: String?,
    val education: String?,
    val department_name: String?,
)
