/*
 * A JSON-serializable task title and id, with userSource defaulting to "1".
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskCheckParams(
    val title: String,
    val id: String,
    val userSource:String = "1"
)
