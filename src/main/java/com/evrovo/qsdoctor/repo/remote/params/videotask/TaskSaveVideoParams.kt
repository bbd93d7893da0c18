package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonClass

/**
 *    Description: 用于提交视频脚本
 */
@JsonClass(generateAdapter = true)
data class TaskSaveVideoParams(
    val id: String,
    val contentId: Int,
    val newVideoScriptTitle: String,
    val newVideoScriptContent: String,
    val title: String,
    val videos: List<TaskSaveVideoDetailParams>,
    val imagePhoto: String,
    val description: String,
    val videoUploadSource: Int,
    val deleteVideoIds: List<Int>,
)
