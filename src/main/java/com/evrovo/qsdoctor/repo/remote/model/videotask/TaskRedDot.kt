/*
 * Carries two nullable strings, mapped to and from JSON by TaskRedDotJsonAdapter.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskRedDot(
    val incompleteRedDot: String?,
    val auditRejectRedDot: String?
)
