/*
 * Certification details nested in a user record; every field may be null, and the expertise list
 * may hold null entries.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQGetLikeUserInfoCertInfo(
    val cert_type: Int?,
    val hospital: String?,
    val dept_name: String?,
    val title_name: String?,
    val expertise: List<String?>?,
    val school: String?,
    val major: String?,
    val education: String?,
    val department_name: String?,
    val identity_field1: String?,
    val identity_field2: String?,
    val identity_field3: String?
)
