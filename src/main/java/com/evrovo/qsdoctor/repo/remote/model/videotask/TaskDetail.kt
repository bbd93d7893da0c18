/*
 * Holds one task record read from JSON, with its nested business content, plan and task objects,
 * where deadline and the nested objects may be null.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskDetail(
    val id        : Int,
    val contentId : String,
    val taskName  : String,
    val deadline  : String?,
    val taskStatus: String,
    val businessContent: TaskDetailBusinessContent?,
    val plan: Plan?,
    val task: TaskDetailTask?,
    val isCanSubmitTask:Int?
) {
    /**
     * Leaves out plan, task and isCanSubmitTask, so printed output shows only the core fields and
     * business content.
     */
    override fun toString(): String {
        return "TaskDetail(id=$id, contentId='$contentId', taskName='$taskName', deadline=$deadline, taskStatus='$taskStatus', businessContent=$businessContent)"
    }
}
