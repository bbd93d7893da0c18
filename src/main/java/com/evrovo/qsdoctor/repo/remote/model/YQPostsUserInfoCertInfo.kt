/*
 * Holds a post user's certification details for a generated Moshi adapter; every property is
 * nullable, so a missing key reads as null, and only cert_type and is_cert declare defaults.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQPostsUserInfoCertInfo(
    val cert_type: Int? = null,
    val hospital: String?,
    val dept_name: String?,
    val title_name: String?,
    val expertise: List<String>?,

    val school: String?,
    val major: String?,
    val education: String?,
    val department_name: String?,

    val identity_field1: String?,
    val identity_field2: String?,
    val identity_field3: String?,
    val is_cert: Int? = null,
)
