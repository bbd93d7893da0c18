/*
 * Carries user_uuid, name and avatar strings; all are nullable and none has a default.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CertificationsAnonymousInfo(
    val user_uuid: String?,
    val name: String?,
    val avatar: String?
)
