/*
 * Gathers the task screens' data calls behind one injected class. Task and OSS calls go through
 * two Retrofit interfaces built from one qualified client, and commit and AI detection calls go
 * through a third built from the other. The wait-commit list is handed to local storage. Each
 * method is a suspend pass-through that turns its Kotlin arguments into the request shape the
 * service takes, such as strings inside params objects or a multipart part. The services are
 * created once in the constructor, and every call on this repo reuses them.
 */
package com.evrovo.qsdoctor.repo

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams
import com.evrovo.qsdoctor.repo.local.TaskLocalService
import com.evrovo.qsdoctor.repo.remote.AiFaceApi
import com.evrovo.qsdoctor.repo.remote.AiFaceService
import com.evrovo.qsdoctor.repo.remote.MedQsApi
import com.evrovo.qsdoctor.repo.remote.OssService
import com.evrovo.qsdoctor.repo.remote.TaskService
import com.evrovo.qsdoctor.repo.remote.model.videotask.OssInfo
import com.evrovo.qsdoctor.repo.remote.model.videotask.PaginationResult
import com.evrovo.qsdoctor.repo.remote.model.videotask.StrResult
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskItem
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskRedDot
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskStatus
import com.evrovo.qsdoctor.repo.remote.model.videotask.VideoDetectConfig
import com.evrovo.qsdoctor.repo.remote.params.videotask.OssParams
import com.evrovo.qsdoctor.repo.remote.params.videotask.TaskCheckParams
import com.evrovo.qsdoctor.repo.remote.params.videotask.TaskCommitParams
import com.evrovo.qsdoctor.repo.remote.params.videotask.TaskDetailParams
import com.evrovo.qsdoctor.repo.remote.params.videotask.TaskPageParams
import com.evrovo.qsdoctor.repo.remote.params.videotask.TaskSensitiveCheckParams

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import retrofit2.Retrofit

/**
 * Only the qualifiers tell the two Retrofit arguments apart. They are used to build the services
 * and are not kept afterwards.
 */
class TaskRepo @Inject constructor(@MedQsApi retrofitQs: Retrofit, @AiFaceApi aiRetrofit: Retrofit, private var taskLocal: TaskLocalService) {
    private val taskService = retrofitQs.create(TaskService::class.java)
    private val ossService = retrofitQs.create(OssService::class.java)
    private val aiFaceService = aiRetrofit.create(AiFaceService::class.java)

    suspend fun getTaskRedDot(): BaseResp<TaskRedDot> = taskService.getTaskRedDot()

    suspend fun getTask(id: Int) = taskService.getTask(TaskDetailParams(id.toString()))

    /**
     * Both numbers reach the service as strings. Page 3 with a status whose code is 1 sends "3"
     * and "1".
     */
    suspend fun getTasks(page: Int, type: TaskStatus): BaseResp<PaginationResult<TaskItem>> =
        taskService.getTasks(TaskPageParams(page.toString(), taskStatus = type.status.toString()))

    suspend fun checkTitle(title: String, bussId: String) = taskService.checkTitle(TaskCheckParams(title, bussId))

    suspend fun checkTitleSensitive(userId: String, projectId: Int, title: String): BaseResp<*> =
        taskService.checkTitleSensitive(TaskSensitiveCheckParams(userId, projectId, title))

    suspend fun commitTask(params: TaskCommitParams): BaseResp<*> {
        return aiFaceService.commitTask(params)
    }

    /**
     * OssParams is built only for its default values. These are sent as two separate arguments,
     * not as one object.
     */
    suspend fun getOssConfig(): BaseResp<OssInfo> {
        val params = OssParams()
        return ossService.getOssInfo(params.businessType, params.status)
    }

    suspend fun aiDetectionEnv(file: File): BaseResp<StrResult> {
        // The body reads the file when the request is written, so the file must still exist at
        // that point. The wildcard type does not name the real image format.
        val requestFile: RequestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
        // The part goes under the form field "files" and uses the file's own name as its file
        // name.
        val body = MultipartBody.Part.createFormData("files", file.name, requestFile)
        return aiFaceService.aiDetectionEnv(body)
    }

    suspend fun loadDetectionConfig(): BaseResp<VideoDetectConfig> = aiFaceService.detectionConfig()

    /**
     * Both local calls only delegate; TaskLocalService limits the list to the signed-in user.
     */
    suspend fun loadWaitCommitList(): List<VideoPageParams> = taskLocal.loadWaitCommitList()
    suspend fun updateWaitCommitTask(task: VideoPageParams, isRemove: Boolean = false): Boolean = taskLocal.updateWaitCommitTask(task, isRemove)
}
