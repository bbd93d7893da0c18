/*
 * Holds the body of a task as read from JSON, where id is required and the videos, image, script
 * and article text and the agreement flag may each be null.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskDetailBusinessContent(
    val id                     : Int,
    val videos                 : List<TaskDetailVideo>?,    // 平台视频
    val imagePhoto             : String?,    // 图文任务的图片
    val newVideoScriptTitle    : String?,    // 原创脚本标题
    val newVideoScriptContent  : String?,     // 原创脚本内容
    val agreeToPeopleDaily     : Int?,
    val title            : String?,    // 文章标题
    val description     : String?     // 文章内容
) {
    /**
     * Leaves out agreeToPeopleDaily, title and description.
     */
    override fun toString(): String {
        return "TaskDetailBusinessContent(id=$id, videos=$videos, imagePhoto=$imagePhoto, newVideoScriptTitle=$newVideoScriptTitle, newVideoScriptContent='$newVideoScriptContent')"
    }
}
