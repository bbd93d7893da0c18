/*
 * Holds a task's settings as optional integers; any of them may be null or absent when read from
 * JSON.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskDetailTask(
        val projectId: Int?,
        val isFillCloudLink: Int?,
        val isUploadVideo: Int?,
        val isUploadImgPhoto: Int?,
        val isRelateScript: Int?,
        val displayPeopleDailyOption: Int?,
        val isCommitScript: Int?)
