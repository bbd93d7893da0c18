/*
 * Pairs id and userSource strings with a nested TaskSaveVideoParams; all three fields are
 * required.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskSaveParams(
    val id: String,
    val video: TaskSaveVideoParams,
    val userSource: String
)
