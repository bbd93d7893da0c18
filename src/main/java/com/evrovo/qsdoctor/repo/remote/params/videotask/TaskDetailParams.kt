/*
 * Holds a task id plus a userSource string that defaults to "1".
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskDetailParams(
    val id: String,
    val userSource: String = "1"
)
