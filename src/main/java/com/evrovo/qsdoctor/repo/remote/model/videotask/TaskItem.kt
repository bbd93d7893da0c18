package com.evrovo.qsdoctor.repo.remote.model.videotask

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * id, taskId, taskName and taskStatus are required. deadline, project and isCanSubmitTask may be
 * null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class TaskItem(
    // 任务id
    val id: String,
    // 子任务 id
    val taskId: String,
    // 任务结束时间
    val deadline: String?,
    // 任务名
    val taskName: String,
    // 任务状态
    val taskStatus: Int,
    // 所属项目
    val project: TaskProject?,
    // 是否可提交任务
    val isCanSubmitTask: Int?
) : Parcelable {
    // isCanSubmitTask is left out of the text form
    override fun toString(): String =
        "TaskItem(id='$id', taskId='$taskId', deadline=$deadline, taskName='$taskName', " +
            "taskStatus=$taskStatus, project=$project)"
}
