/*
 * Holds the user id, integer project id and title sent for a task sensitive-content check.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskSensitiveCheckParams(
    val userId: String,
    val projectId: Int,
    val title: String,
)
