/*
 * Holds an Int id plus mediaUrl, fileName and srtUrl strings; none of the fields has a default.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskSaveVideoDetailParams(
    val id: Int,
    val mediaUrl: String,
    val fileName: String,
    val srtUrl: String
)
