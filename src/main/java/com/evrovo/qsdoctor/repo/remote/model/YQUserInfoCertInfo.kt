/*
 * Holds the certification details nested under YQUserInfo.cert_info: hospital and department,
 * title, expertise, schooling, employer and three identity fields, every one nullable.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQUserInfoCertInfo (
    val cert_type: Int?,
    val hospital: String?,
    val dept_name: String?,
    val title_name: String?,
    val expertise: List<String>?,
    val school: String?,
    val major: String?,
    val education: String?,
    val department_name: String?,
    val identity_field1: String? = null,
    val identity_field2: String? = null,
    val identity_field3: String? = null,
    val company_name: String? = null,
    val job_name: String? = null,
    val job_number: String? = null
)
