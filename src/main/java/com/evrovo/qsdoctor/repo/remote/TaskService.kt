/*
 * Retrofit suspend API for user tasks: a paged task list, red-dot counts, task detail and two
 * title checks. The list returns PaginationResult<TaskItem>. The duplicate-title check answers
 * with a Boolean, while the sensitive-word check returns an untyped payload.
 */
package com.evrovo.qsdoctor.repo.remote

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.model.videotask.PaginationResult
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskDetail
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskItem
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskRedDot
import com.evrovo.qsdoctor.repo.remote.params.videotask.RedDotParams
import com.evrovo.qsdoctor.repo.remote.params.videotask.TaskCheckParams
import com.evrovo.qsdoctor.repo.remote.params.videotask.TaskDetailParams
import com.evrovo.qsdoctor.repo.remote.params.videotask.TaskPageParams
import com.evrovo.qsdoctor.repo.remote.params.videotask.TaskSensitiveCheckParams
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * getTaskRedDot defaults its body to a fresh RedDotParams(), so callers can omit it.
 * checkTitleSensitive is declared as BaseResp<*>, so its payload reads only as Any?. It is also
 * the only call here under the /v2 prefix.
 */
interface TaskService {

    /**
     * 获取任务列表
     */
    @POST("/marketing/client/user/task/detail/page")
    suspend fun getTasks(@Body params: TaskPageParams): BaseResp<PaginationResult<TaskItem>>

    /**
     * 获取任务小红点数
     */
    @POST("/marketing/client/user/task/red-dot")
    suspend fun getTaskRedDot(@Body params: RedDotParams = RedDotParams()): BaseResp<TaskRedDot>

    /**
     * 获取任务详情
     */
    @POST("/marketing/client/user/task/detail/get")
    suspend fun getTask(@Body params: TaskDetailParams): BaseResp<TaskDetail>

    /**
     * 标题重复性校验
     */
    @POST("/marketing/client/user/task/detail/title-check")
    suspend fun checkTitle(@Body params: TaskCheckParams): BaseResp<Boolean>

    /**
     * 标题敏感词校验
     */
    @POST("/v2/marketing/client/user/task/detail/title-sensitive")
    suspend fun checkTitleSensitive(@Body params: TaskSensitiveCheckParams): BaseResp<*>

}
