/*
 * Moshi-generated user record with a nested YQCertInfo; every field is nullable, so absent JSON
 * keys decode as null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQWUserInfo(
        val user_uuid: String?,
        val avatar: String?,
        val name: String?,
        val cert_info: YQCertInfo?
)
