/*
 * Backs a task detail screen where a user reviews a video task or fills it in and submits it. On
 * creation, loadTask fills the Compose form state from the navigation params first, then fills
 * gaps from the server task. commit runs preChecking, gets OSS credentials, uploads the photo and
 * the video when they are local paths, saves the form to the wait-commit list and sends the task.
 * The form state, the loaded task and the wait-commit list kept by taskRepo and gvm are shared
 * across these steps, and each submit failure ends in a toast or the status page.
 */
package com.evrovo.qsdoctor.feature.videotask.task

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewModelScope
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.AppEvent
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.isOkAndHasData
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.feature.destinations.StatusConfirmPageDestination
import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams
import com.evrovo.qsdoctor.feature.videotask.base.params.delVideo
import com.evrovo.qsdoctor.feature.videotask.base.params.toInt
import com.evrovo.qsdoctor.feature.videotask.utils.OssUtils
import com.evrovo.qsdoctor.feature.videotask.utils.OssUtilsParams
import com.evrovo.qsdoctor.feature.videotask.utils.removeHtmlTags
import com.evrovo.qsdoctor.repo.TaskRepo
import com.evrovo.qsdoctor.repo.remote.model.videotask.OssInfo
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskDetail
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskStatus
import com.evrovo.qsdoctor.repo.remote.params.videotask.TaskCommitParams
import com.evrovo.qsdoctor.utils.LOG
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Hilt builds this through Factory.create, so every instance gets its VideoPageParams at creation
 * time.
 */
@HiltViewModel(assistedFactory = TaskDetailVm.Factory::class)
class TaskDetailVm @AssistedInject constructor(
    private val taskRepo: TaskRepo,
    @Assisted private var params: VideoPageParams,
) : BaseVM() {

    private val sTAG = "TaskDetailVm"
    /**
     * Stays null until getTask succeeds; preChecking reads a null value as a failed load and
     * reloads instead of submitting.
     */
    private val _task =
        MutableStateFlow<TaskDetail?>(null)
    val task: StateFlow<TaskDetail?> = _task


    /**
     * 是否只是查看 默认为仅查看  点击拍一拍进来的不让查看
     */
    val isOnlyReview = mutableStateOf(true)


    /**
     * 形象照地址（本地路径或网络地址）
     */
    var photoLocalUri = mutableStateOf<String?>(null)
    /**
     * Starts as params.videoUri; review-mode pages replace it with the server media URL, and
     * commit clears it after a successful upload.
     */
    var videoPlayUrl: MutableState<String?> = mutableStateOf(null)

    /**
     * 需要重新上传形象照
     */
    val isUploadImgPhoto: MutableState<Boolean> = mutableStateOf(false)

    /**
     * 是否关联脚本
     */
    val isRelateScript: MutableState<Boolean> = mutableStateOf(false)

    /**
     * 是否上传到人民日报
     */
    val isUploadToPD: MutableState<Boolean> = mutableStateOf(false)

    //region 脚本属性
    val scriptContent = mutableStateOf("")
    val scriptTitle = mutableStateOf("")
    val scriptTitleFocus = FocusRequester()
    val isForceIgnoreTitle = mutableStateOf(false)
    val showDialogInvalidateTitle = mutableStateOf(false)
    //endregion


    val inputTitleFocus = FocusRequester()
    val inputTitle = mutableStateOf("")

    val inputDescriptionFocus = FocusRequester()
    val inputDescription = mutableStateOf("")

    /**
     * 上传进度
     */
    val progress = MutableStateFlow(0)

    val isShowBigPhoto = mutableStateOf(false)

    /**
     * loadTask runs at once, so params must already hold the id and any local video when the view
     * model is built.
     */
    init {
        loadTask()
        LOG.d("[TaskDetailVm]", "init $params")
    }

    /**
     * The RefreshTaskList event goes out only if the screen is still read-only at teardown, judged
     * by the last status loaded.
     */
    override fun onCleared() {
        LOG.d("[TaskDetailVm]", "onCleared $params")
        if (isOnlyReview.value)
            gvm.sendEvent(AppEvent.RefreshTaskList)
        super.onCleared()
    }

    /**
     * Fields are merged in a set order: params first, then plan and business content only where a
     * field is still empty. The newVideoScript title and content are the exception and always win
     * when non-empty. isOnlyReview is set twice, first from the local video and then from the
     * server status.
     */
    private fun loadTask() {
        // 是否只是查看 默认为仅查看  拍一拍进来的不让查看
        // 这里要判断 查看或者重拍的页面
        isOnlyReview.value = params.videoUri.isNullOrEmpty()
        videoPlayUrl.value = params.videoUri
        scriptTitle.value = params.promptTitle ?: ""
        // A null prompt keeps the current content, which starts as "".
        scriptContent.value = params.prompt ?: scriptContent.value
        inputTitle.value = params.title ?: ""
        inputDescription.value = params.description ?: ""

        // A non-numeric id such as "abc" gives null, so no request is made and _task stays null.
        val taskId = params.id.toIntOrNull()

        if (taskId == null) {
            toast("无效任务ID")
            return
        }

        viewModelScope.launch {

            // With a local video present, the current form is saved to the wait-commit list before
            // the server fetch, so the recording is listed even if the fetch fails.
            if (!params.videoUri.isNullOrEmpty()) {
                LOG.d(sTAG, "updateWaitCommitTask 预存储")
                refreshWaitList()
            }


            val response = taskRepo.getTask(taskId)
            if (response.isOkAndHasData()) {

                _task.value = response.data
                isUploadImgPhoto.value = _task.value?.task?.isUploadImgPhoto == 1
                isRelateScript.value = _task.value?.task?.isRelateScript == 1
                // Editable only when the status string equals the UNFINISHED or REJECTED code; any
                // other status, or a null one, makes the page read-only.
                isOnlyReview.value = !(_task.value?.taskStatus == TaskStatus.UNFINISHED.status.toString() || _task.value?.taskStatus == TaskStatus.REJECTED.status.toString())

                val plan = _task.value?.plan
                val businessContent = _task.value?.businessContent
                val vedios = businessContent?.videos
                // Only the first video is used for the title, description and review URL below.
                val video = if (vedios.isNullOrEmpty()) null else vedios.first() //只取一个

                //文案 放弃重拍 > plan
                if(plan != null){
                    //如果本地保存的标题为空
                    if(scriptTitle.value.isEmpty()){
                        // Plan text fills the script only when neither params nor earlier steps
                        // gave a value.
                        scriptTitle.value = plan.title ?: scriptTitle.value
                    }
                    if(scriptContent.value.isEmpty()){
                        scriptContent.value = plan.content ?: scriptContent.value
                    }
                }

                //如果是查看页面 就是展示地址
                if (isOnlyReview.value) {
                    // In review mode the server URL is shown; if no video or no URL exists, the
                    // params URL stays.
                    videoPlayUrl.value = video?.mediaUrl ?: videoPlayUrl.value
                }

                // 形象照
                photoLocalUri.value = businessContent?.imagePhoto

                // The video title is applied after the business title, so with both present the
                // video title wins. With no video, the business title is used, or the field stays
                // empty when that is null.
                if(inputTitle.value.isEmpty()){
                    //任务标题
                    inputTitle.value = businessContent?.title ?: inputTitle.value
                    //文案列表标题
                    if (video != null) {
                        inputTitle.value = video.title
                    }
                }


                // Unlike the title, a null video description keeps the business description
                // already set.
                if (inputDescription.value.isEmpty()) {
                    //任务视频简介
                    inputDescription.value = businessContent?.description ?: inputDescription.value
                    //文案列表简介
                    if (video != null) {
                        inputDescription.value = video.description ?: inputDescription.value
                    }
                }

                if(businessContent != null){
                    // Any value other than 1, including null, leaves People's Daily upload off.
                    isUploadToPD.value = businessContent.agreeToPeopleDaily == 1
                    //业务字段脚本标题
                    if(!businessContent.newVideoScriptTitle.isNullOrEmpty()){
                        // These business fields override even a title or content restored from
                        // params.
                        scriptTitle.value =  businessContent.newVideoScriptTitle
                    }
                    //业务字段脚本简介
                    if(!businessContent.newVideoScriptContent.isNullOrEmpty()){
                        scriptContent.value =  businessContent.newVideoScriptContent
                    }
                }

                // Tags are stripped after every source is merged, so text from params, plan or
                // business content is all cleaned.
                scriptContent.value = scriptContent.value.removeHtmlTags()

            } else {
                toast(response.msg())
            }

        }
    }

    /**
     * Any error routed here ends on the failure status page, using "系统错误" when the exception has
     * no message.
     */
    override fun handleError(exception: Throwable) {
        exception.printStackTrace()
        val msg = exception.message
        navToStatusPage(false, msg ?: "系统错误")
    }

    /**
     * Copies params with the current form values, with videoUrl replacing videoUri only when it is
     * non-null, and stores the copy. isRemove = true drops the entry instead, and gvm then reloads
     * the list.
     */
    private suspend fun refreshWaitList(
        videoUrl: String? = null,
        isRemove: Boolean = false
    ) {
        val params = params.copy(
            videoUri = videoUrl ?: params.videoUri,
            title = inputTitle.value,
            description = inputDescription.value,
            prompt = scriptContent.value,
            promptTitle = scriptTitle.value
        )

        taskRepo.updateWaitCommitTask(params, isRemove)
        gvm.refreshWaitCommitList()
    }

    /**
     * startLoading comes first; every early exit below stops loading itself, directly or inside
     * preChecking.
     */
    fun commit() {

        startLoading()

        safeLaunch {

            // preChecking has already stopped loading and shown a message when it returns false.
            if (!preChecking()) return@safeLaunch




            // 获取OSS配置
            val stsResp = taskRepo.getOssConfig()
            if (!stsResp.isOkAndHasData()) {
                navToStatusPage(false, "上传出错")
                return@safeLaunch
            }

            // The !! rests on the isOkAndHasData check above.
            val oss = stsResp.data!!


            //region 上传形象照
            var imageUrl: String? = null
            // Key is the task id plus current millis, so id "12" at 1000 ms gives "12-1000.jpg";
            // each attempt gets a new key.
            val imageObjectKey = "${params.id}-${System.currentTimeMillis()}.jpg"
            val imageLocalUri = photoLocalUri.value ?: ""
            // Only tasks needing a photo upload it. A value starting with "http" counts as already
            // uploaded and is reused as it stands.
            if (isUploadImgPhoto.value) {

                LOG.d(sTAG, "[commit] isUploadImgPhoto 需要上传形象照")

                imageUrl =
                    if (imageLocalUri.startsWith("http")) imageLocalUri else uploadOss(
                        oss,
                        imageObjectKey,
                        imageLocalUri
                    )


                LOG.d(sTAG, "[commit] isUploadImgPhoto 需要上传形象照 - $imageUrl")

                // 上传失败
                if (imageUrl.isNullOrEmpty()) {
                    // uploadOss returns null for an empty path, so a missing local photo also ends
                    // here.
                    toast("形象照上传失败")
                    stopLoading()
                    return@safeLaunch
                }

            }
            //endregion


            //region 上传视频
            var videoUrl: String? = null
            val videoObjectKey = "${params.id}-${System.currentTimeMillis()}.mp4"
            LOG.d(sTAG, "[commit] uploadVideo [$videoObjectKey] - ${params.videoUri}")

            val url = params.videoUri
            // An "http" URI is reused, and an empty URI falls back to videoPlayUrl (the server URL
            // on review pages). Any other value is taken as a local file and uploaded.
            videoUrl = if (url?.startsWith("http") == true) {
                params.videoUri
            } else if (url.isNullOrEmpty()) {
                videoPlayUrl.value
            } else {
                uploadOss(oss, videoObjectKey, params.videoUri)
            }
            // 上传失败
            if (videoUrl.isNullOrEmpty()) {
                toast("视频上传失败")
                stopLoading()
                return@safeLaunch
            }

            // The player URL is cleared, there is a 100 ms pause, and only then is params.delVideo
            // called.
            videoPlayUrl.value = null
            delay(100)
            params.delVideo()

            // The uploaded URL goes into the wait-commit entry, so a failed commit keeps the
            // remote video rather than the deleted local one.
            refreshWaitList(videoUrl)

            LOG.d(sTAG, "[commit] isVideoUpload true")
            //endregion


            //提交任务
              val exception = commitInternal(imageUrl ?: "", videoUrl ?: "")

            // A null result means the server accepted the task; only then is the wait-commit entry
            // removed.
            if (exception == null){
                refreshWaitList(isRemove = true)

                navToStatusPage(true, "提交成功")
            }
            else
                navToStatusPage(false, exception)
        }


    }

    /**
     * An empty or null path returns null without any network call; upload progress is written into
     * progress as it arrives.
     */
    private suspend fun uploadOss(
        ossInfo: OssInfo,
        objectKey: String,
        path: String?
    ): String? {
        return if (path.isNullOrEmpty()) {
            null
        } else {

            OssUtils.uploadFileWithProgress(
                OssUtilsParams(
                    endpoint = ossInfo.endPoint,
                    accessKeyId = ossInfo.accessKeyId,
                    secretKeyId = ossInfo.accessKeySecret,
                    securityToken = ossInfo.securityToken,
                    bucketName = ossInfo.bucketName,
                    objectKey = objectKey,
                    uploadFilePath = path
                )
            ) {
                progress.value = it
            }
        }
    }

    /**
     * Returns null on success, or the server message on failure, which commit shows on the status
     * page.
     */
    private suspend fun commitInternal(imageUrl: String, videoUrl: String): String? {
        // A missing user id or token is sent as 0 or "" rather than stopping the submit.
        val userId = App.gvm().userInfo.value?.userID?.toInt()
        val accessToken = App.gvm().token?.qscToken?.accessToken

        // Only the first video supplies the subtitle path, but videoIds below lists every video.
        val video = task.value?.businessContent?.videos?.firstOrNull()
        val contentId = task.value?.contentId

        // 需要填写云链接时才提交视频地址
        val cloudLink = if (task.value?.task?.isFillCloudLink == 1) videoUrl else ""
        // Video ids are sent as strings, or as an empty list when there are none.
        val videoIds = task.value?.businessContent?.videos?.map { it.id.toString() }?.toList() ?: emptyList()


        // This local params shadows the page params; only id is read from the page params.
        val params = TaskCommitParams(
            id = params.id,
            title = inputTitle.value,
            description = inputDescription.value,
            videoPlayUrl = videoUrl,
            imagePhoto = imageUrl,
            uUserId = userId ?: 0,
            uToken = accessToken ?: "",
            srtFilePath = video?.srtUrl ?: "",
            contentId = contentId?.toInt() ?: 0,
            isUploadToPD = isUploadToPD.value.toInt().toString(),
            videoScriptCreateTitle = scriptTitle.value,
            videoScriptCreateContent = scriptContent.value,
            cloudLink = cloudLink,
            videoIds = videoIds,
        )


        val resp = taskRepo.commitTask(
            params
        )

        // Only isOk is checked, so a success response with no data still counts as committed.
        if (!resp.isOk())
            return resp.msg()

        return null
    }

    /**
     * The message is toasted on success too, and navigation is launched separately in
     * viewModelScope.
     */
    private fun navToStatusPage(status: Boolean, error: String) {
        LOG.d(sTAG, "[TaskCommit] [commiting] ⑥  跳转 = $status")
        toast(error)
        viewModelScope.launch {
            router().nav(
                StatusConfirmPageDestination(status),
                true
            )
        }
    }


    /**
     * Checks run in order and stop at the first failure, which stops loading, shows a bold toast,
     * may focus the bad field and returns false. The form is saved to the wait list before the
     * server title checks.
     */
    private suspend fun preChecking(): Boolean {
        // A missing task triggers a reload, and the user must press commit again afterward.
        if (task.value == null) {
            stopLoading()
            toastBold("任务详情获取失败")
            loadTask()
            return false
        }

        //1、检测标题
        inputTitle.value.run {
            if (isEmpty()) {
                stopLoading()
                toastBold("请输入标题")
                inputTitleFocus.requestFocus()
                return false
            }
            // Range is inclusive: 4 characters fail, while 5 and 30 pass.
            if (length !in 5..30) {
                stopLoading()
                toastBold("标题请输入5~30个字符")
                inputTitleFocus.requestFocus()
                return false
            }
        }

        //2、简介
        inputDescription.value.run {
            if (isEmpty()) {
                stopLoading()
                toastBold("请输入视频介绍")
                inputDescriptionFocus.requestFocus()
                return false
            }
            // Up to 120 characters pass; 121 fail.
            if (length > 120) {
                stopLoading()
                toastBold("视频介绍请输入120字符以内")
                inputDescriptionFocus.requestFocus()
                return false
            }
        }
        if (isUploadImgPhoto.value) {
            //3、检测形象照
            if (photoLocalUri.value.isNullOrEmpty()) {
                stopLoading()
                toastBold("需要上传形象照")
                return false
            }
        }
        //4、检查关联脚本
        if (task.value?.task?.isRelateScript == 1 || task.value?.task?.isCommitScript == 1) {
            scriptTitle.value.run {
                if (length > 50) {
                    stopLoading()
                    toastBold("脚本标题请输入50字符以内")
                    scriptTitleFocus.requestFocus()
                    return false
                }
            }
        }



        //5、强制校验文案标题
        refreshWaitList()  //先把当前表单保存到待提交列表
        // Setting isForceIgnoreTitle skips the duplicate-title server check.
        if (!isForceIgnoreTitle.value) {
            // A missing business content id is sent as "0".
            val id = task.value?.businessContent?.id ?: 0
            val checkTitleResp = taskRepo.checkTitle(inputTitle.value, id.toString())
            if(!checkTitleResp.isOk()){
                stopLoading()
                toastBold("网络错误")
                return false
            }


            // A data value of true fails the check and shows the invalid-title dialog instead of a
            // toast.
            if (checkTitleResp.data == true) {
                stopLoading()
                showDialogInvalidateTitle.value = true
                return false
            }
        }

        //6、标题敏感词校验
        val title = inputTitle.value
        val planId = task.value?.task?.projectId
        val doctorId = gvm.userInfo.value?.userID?.toString()
        // The sensitive-word check is skipped when the project id or user id is missing.
        if(planId != null && doctorId != null){
            val checkTitleSensitiveResp = taskRepo.checkTitleSensitive(doctorId, planId, title)
            // Only an explicit false blocks the submit; a null success passes.
            if(checkTitleSensitiveResp.success == false){
                stopLoading()
                toastBold(checkTitleSensitiveResp.msg())
                return false
            }
        }




        return true
    }


    /**
     * Hilt uses this factory to pass VideoPageParams into the assisted constructor.
     */
    @AssistedFactory
    interface Factory {
        fun create(params: VideoPageParams): TaskDetailVm
    }


}
