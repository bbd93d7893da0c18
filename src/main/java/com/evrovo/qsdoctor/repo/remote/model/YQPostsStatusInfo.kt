package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * All statuses are nullable and default to null, so absent keys read as null.
 */
@JsonClass(generateAdapter = true)
data class YQPostsStatusInfo(
    val posts_audit_status: Int? = null,
    val posts_user_cert_status: Int? = null,
    val posts_user_status: Int? = null,
    val posts_status: Int? = null,
    val is_comment: Int? = null,
    val is_forward: Int? = null,
    val is_like: Int? = null,
    val is_collect: Int? = null
)
