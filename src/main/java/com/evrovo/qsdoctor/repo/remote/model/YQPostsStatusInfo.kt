package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * All four statuses are nullable, so absent keys read as null.
 */
@JsonClass(generateAdapter = true)
data class YQPostsStatusInfo(
    val posts_audit_status: Int?,
    val posts_user_cert_status: Int?,
    val posts_user_status: Int?,
    val posts_status: Int?
)
