/*
 * Holds the four string fields page, businessType, taskStatus and userSource; only taskStatus has
 * no default.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskPageParams(
    val page: String = "1",
    val businessType: String = "4",
    val taskStatus: String,
    val userSource: String = "1"
)
