/*
 * Holds the certification details shown for a comment author; every field is nullable, so any key
 * missing from the JSON payload leaves that property null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQCommentUserInfoCertInfo(
    val cert_type: Int?,
    /** 医院名称 */
    val hospital: String?,
    /** 科室名称 */
    val dept_name: String?,
    /** 职称 */
    val title_name: String?,
    /** 专长 */
    val expertise: List<String>?,

    val school: String?,
    val major: String?,
    val education: String?,

    val department_name: String?,
    val identity_field1: String?,
    val identity_field2: String?,
    val identity_field3: String?,
)
