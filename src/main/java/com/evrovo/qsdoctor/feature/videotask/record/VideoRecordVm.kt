/*
 * Runs a camera recording screen: a pose landmarker checks each usable camera frame, and a
 * RecordState machine starts and stops video recording based on those checks and on user actions.
 * Frames arrive through CameraHelper's onResults callback into detect, which filters them by
 * state, converts them and passes them to poseLandmarkerHelper.detectAsync. Results come back
 * through the landmarker listener into detectPos, which compares framing and posture against
 * GlobalVm.detectConfig and reports one Adjust state per frame. Every transition goes through
 * updateRecordState into processState, which writes _currentState and _tipDetectMessage for the UI
 * to observe. setUpCamera and the pose helper built during init must both be ready before
 * actionRecordButton will start a recording, and a recording stopped as completed leads to
 * navToDetail with the saved file.
 */
package com.evrovo.qsdoctor.feature.videotask.record

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.media.Image
import android.os.SystemClock
import android.view.TextureView
import androidx.activity.ComponentActivity
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.lifecycle.viewModelScope
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.GlobalVm
import com.evrovo.qsdoctor.ai.FaceLandmarkerHelper
import com.evrovo.qsdoctor.ai.PoseLandmarkerHelper
import com.evrovo.qsdoctor.base.AppInitializer
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.feature.destinations.TaskDetailPageDestination
import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams
import com.evrovo.qsdoctor.feature.videotask.base.params.generateTempFile
import com.evrovo.qsdoctor.feature.videotask.consts.RecordState
import com.evrovo.qsdoctor.feature.videotask.consts.isAiDetectInvalidate
import com.evrovo.qsdoctor.feature.videotask.consts.isHardwareChecking
import com.evrovo.qsdoctor.feature.videotask.consts.isHardwareCheckingPreparing
import com.evrovo.qsdoctor.feature.videotask.utils.CameraHelper
import com.evrovo.qsdoctor.feature.videotask.utils.isContained
import com.evrovo.qsdoctor.feature.videotask.utils.toMpImage
import com.evrovo.qsdoctor.repo.TaskRepo
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.videotask.StrResult
import com.evrovo.qsdoctor.utils.LOG
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

@HiltViewModel
class VideoRecordVm @Inject constructor(
    val context: Application,
    private val taskRepo: TaskRepo,
    private val userRepo: UserRepo
) : BaseVM() {

    /**
     * Assigned only in setupCameraInternal, and only when CameraHelper.create returns non-null;
     * detectHelperIsInitialized and releaseCamera check isInitialized before relying on it.
     */
    private lateinit var cameraHelper: CameraHelper

    // State machine
    private val _cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Starts at HardwareChecking and is written only inside processState, which drops any incoming
     * state equal to the current value.
     */
    private val _currentState = MutableStateFlow<RecordState>(RecordState.HardwareChecking)
    val currentState: StateFlow<RecordState> = _currentState

    /**
     * Published only when App.DEBUG is set (see handlePoseLandmarkerResults), so observers see
     * null in other builds.
     */
    private val _posLandmarkerResultBundle = MutableStateFlow<PoseLandmarkerHelper.ResultBundle?>(null)
    val posLandmarkerResultBundle:StateFlow<PoseLandmarkerHelper.ResultBundle?> = _posLandmarkerResultBundle
    private val _faceLandmarkerResultBundle = MutableStateFlow<FaceLandmarkerHelper.ResultBundle?>(null)
    val faceLandmarkerResultBundle:StateFlow<FaceLandmarkerHelper.ResultBundle?> = _faceLandmarkerResultBundle

    /**
     * Written only by calcFaceArea, in preview-view pixel coordinates that already include the
     * preview's left/top offset.
     */
    private val _faceArea = MutableStateFlow<Rect?>(null)
    val faceArea: StateFlow<Rect?> = _faceArea

    /**
     * Set from the UI through updateBoxDashArea; detectPos only logs it, because containment is
     * decided against detectConfig.limitArea instead.
     */
    private val _boxDashArea = MutableStateFlow<Rect?>(null)
    /**
     * Stays Rect.Zero until updatePreviewArea supplies the view bounds; calcFaceArea returns
     * Rect.Zero while it is zero.
     */
    private val _previewArea = MutableStateFlow(Rect.Zero)
    val previewArea: StateFlow<Rect> = _previewArea

    // 提示信息
    private val _tipDetectMessage = MutableStateFlow<String>("")
    /**
     * Holds the user-facing text, taken from the message of whichever state processState last
     * accepted or reported.
     */
    val tipDetectMessage: StateFlow<String> = _tipDetectMessage

    // 警告提示
    private val _countdownForWarn = MutableStateFlow<Int>(0)
    /**
     * Whole seconds remaining, derived in actionWarnMills by integer division of milliseconds.
     */
    val countdownForWarn: StateFlow<Int> = _countdownForWarn

    /**
     * Must be staged through stagePageParams before recording; without it startRecordingInternal
     * shows a toast and returns, and navToDetail does nothing.
     */
    private var pageParams = mutableStateOf<VideoPageParams?>(null)
    /**
     * Latest temporary video file; each recording start deletes the previous file and replaces it,
     * and navToDetail passes its path on as videoUri.
     */
    private var saveFile = mutableStateOf<File?>(null)
    /**
     * Set when a recording is stopped by long silence or two seconds after the prompts end.
     */
    val hasSilent = mutableStateOf(false)
    /**
     * Once true, detect skips frames during CameraRecording and processState ignores AI-invalidate
     * states, until actionPromptIsOver(reset = true) clears it.
     */
    val hasPromptsStopped = mutableStateOf(false)

    // detect cache dir
    private val detectCacheDir = App.context.getExternalFilesDir( "detectCache" )

    // 提词速度
    val promptSpeed = mutableIntStateOf(100)

    /**
     * Steps the speed by 10, never below 10 or above 5000: decreasing from 10 gives 0, which is
     * raised back to 10; increasing from 4995 gives 5005, which is capped at 5000.
     */
    fun changePromptSpeed(decrease:Boolean = false){
        if(decrease){
            var nv = promptSpeed.intValue - 10
            if(nv <= 0){
                nv = 10
            }
            promptSpeed.intValue = nv
        }else{
            var nv = promptSpeed.intValue + 10
            if(nv > 5000){
                nv = 5000
            }
            promptSpeed.intValue = nv
        }

        // 缓存提词速度
        viewModelScope.launch {
            // Saved asynchronously; init reads it back through loadPromptSpeed, so the chosen
            // speed carries over to the next instance of this screen.
            userRepo.savePromptSpeed( promptSpeed.intValue )
        }
    }

    /**
     * With reset = true it only clears hasPromptsStopped; otherwise it marks the prompts as
     * finished and may end the recording shortly afterwards.
     */
    fun actionPromptIsOver(reset:Boolean = false){
        if(reset){
            hasPromptsStopped.value = false
            return
        }
        LOG.d(TAG, "## actionPromptIsOver")
        hasPromptsStopped.value = true
        viewModelScope.launch {
            // The two-second wait lets recording run on briefly; if the user has stopped it in the
            // meantime the state is no longer CameraRecording and nothing further happens.
            delay(2000)
            if( currentState.value == RecordState.CameraRecording ){
                // Stops as invalidated rather than completed, so the later CameraRecordingStopped
                // does not navigate to the detail page.
                updateRecordState(RecordState.CameraRecordingStopping(isCompleted = false, isInvalidate = true, message = ""))
                hasSilent.value = true
            }
        }
    }

    /**
     * Called when the pre-recording countdown ends; processState moves to
     * CountingDownRecordingPrepareStop and from there chains CameraRecordingStarting.
     */
    fun actionCountDownTopPrepareOver(){
        LOG.d(TAG, "onRecordingStarted - > #### ④ ....")
        updateRecordState(RecordState.CountingDownRecordingPrepareStop)
    }

    fun actionWarnMills(mills:Int){
        // Integer division makes any value below 1000, e.g. 999, become 0, and that completes the
        // recording through CameraRecordingCompleted.
        _countdownForWarn.value = mills / 1000
        if(_countdownForWarn.value == 0){
            updateRecordState(RecordState.CameraRecordingCompleted)
        }
    }

    /**
     * Acts as a start/stop toggle after three guards: helpers not ready, hardware check still
     * pending, or prompts already complete.
     */
    fun actionRecordButton(){
        LOG.d(TAG, "onRecordingStarted - > #### ① .")
        // Without both the pose helper and the camera helper the state is forced back to
        // HardwareChecking, which only refreshes the tip message.
        if(!detectHelperIsInitialized()){
            updateRecordState(RecordState.HardwareChecking)
            return
        }
        if(isHardwareCheckingPreparing(currentState.value)){
            toast( RecordState.HardwareChecking.message )
            return
        }
        if(currentState.value == RecordState.PromptsComplete){
            return
        }
        LOG.d(TAG, "onRecordingStarted - > #### ② ..")
        // Any state other than CameraRecording begins the prepare countdown; zeroing
        // currentDetectBitmapTime makes the first recording frame run an environment check at
        // once.
        if(currentState.value != RecordState.CameraRecording){

            // 清理检测时间
            currentDetectBitmapTime = 0
            updateRecordState(RecordState.CountingDownRecordingPrepareStart)
        }else {
            // 结束录制
            updateRecordState(RecordState.CameraRecordingStopping(isCompleted = true, isInvalidate = false))
        }
    }

    /**
     * Copies the staged params with videoUri set to the saved file's absolute path, or to null
     * when no file exists, and passes true as the second argument to router().nav.
     */
    fun navToDetail(){
        val params = pageParams.value ?: return
        val file = saveFile.value
        LOG.d(TAG, "[navToDetail] file = ${file?.absolutePath}")
        router().nav( TaskDetailPageDestination( params.copy( videoUri = file?.absolutePath ) ), true )
    }

    /**
     * Tests are checked in order and the first match returns, so their order decides the outcome;
     * some branches call updateRecordState again, so one call can pass through several states.
     */
    private fun processState(
        state: RecordState,
    ) {

        // Drops repeats, e.g. a second HardwareCheckSuccess reported by a later frame while that
        // state is already current.
        if(state == currentState.value){
            return
        }

        // Accepted from any state; it sets both the state and its message.
        if (state == RecordState.HardwareCheckSuccess
        ) {
            _currentState.value = state
            _tipDetectMessage.value = state.message
            return
        }

        // Navigates only when the preceding state was a completed Stopping; when
        // state.hasInvalidate is set, the message is left as the invalidation reason shown by the
        // Stopping branch.
        if (state is RecordState.CameraRecordingStopped) {

            if(currentState.value is RecordState.CameraRecordingStopping){
                if ((currentState.value as RecordState.CameraRecordingStopping).isCompleted) {
                    LOG.d(TAG, "[processState] ① CameraRecordingStopped = ${state.message}")
                    _tipDetectMessage.value = RecordState.CameraRecordingCompleted.message
                    navToDetail()
                }
            }

            if(!state.hasInvalidate){
                LOG.d(TAG, "[processState] ① CameraRecordingStopped == ${state.message}")
                _tipDetectMessage.value = state.message
            }

            _currentState.value = state
            return
        }

        // Starting is honoured only from a stopped state or the end of the countdown; during
        // Stopping only the stopping message is restored, and from any other state the request is
        // ignored.
        if (state == RecordState.CameraRecordingStarting) {
            if (currentState.value is RecordState.CameraRecordingStopping) {
                _tipDetectMessage.value = currentState.value.message

                LOG.d(TAG, "[processState] ② CameraRecordingStarting | stopping = ${state.message}")
                return
            }
            if ((currentState.value is RecordState.CameraRecordingStopped) ||
                currentState.value == RecordState.CountingDownRecordingPrepareStop ) {
                LOG.d(TAG, "[processState] ② CameraRecordingStarting = ${state.message}")
                _currentState.value = state
                _tipDetectMessage.value = state.message
                // Recording is started here, so the camera only records after the countdown path
                // has led to this state.
                startRecordingInternal(context)
            }

            return
        }

        // Stored, then escalated at once to Stopping with isCompleted = true, so the
        // CameraRecordingStopped that follows triggers navToDetail.
        if (state == RecordState.CameraRecordingCompleted) {
            LOG.d(TAG, "[processState] ② CameraRecordingCompleted = ${state.message}")
            _currentState.value = state
            _tipDetectMessage.value = state.message
            updateRecordState( RecordState.CameraRecordingStopping(isCompleted = true, isInvalidate = false) )
            return
        }

        // Records the stop request and asks the camera to stop; CameraRecordingStopped arrives
        // later from onRecordingFinished.
        if (state is RecordState.CameraRecordingStopping) {
            LOG.d(TAG, "[processState] ④ CameraRecordingStopping = ${state.message}")
            _tipDetectMessage.value = state.message
            _currentState.value = state
            stopRecordingInternal()
            return
        }

        if (state == RecordState.CountingDownRecordingPrepareStart) {
            LOG.d(TAG, "[processState] ④ CountingDownRecordingPrepareStart = ${state.message}")
            _currentState.value = state
            return
        }

        if (state == RecordState.CountingDownRecordingPrepareStop) {
            LOG.d(TAG, "[processState] ⑤ CountingDownRecordingPrepareStop = ${state.message}")
            _currentState.value = state
            updateRecordState(RecordState.CameraRecordingStarting)
            return
        }

        // Hardware-check states only update the message and leave currentState unchanged.
        if (isHardwareChecking(state)) {
            LOG.d(TAG, "[processState] ⑥ isHardwareChecking")
            _tipDetectMessage.value = state.message
            return
        }

        // AI-invalidate states are ignored once the prompts have stopped, shown as tips during
        // hardware checking, stop an active recording as invalid, and are only logged otherwise.
        if (isAiDetectInvalidate(state)) {

            if(hasPromptsStopped.value){
                return
            }

            if (isHardwareChecking(currentState.value)) {
                LOG.d(TAG, "[processState] ⑦ isAiDetectInvalidate & ${currentState.value.message}")
                _tipDetectMessage.value = state.message
                return
            }

            if (currentState.value == RecordState.CameraRecording) {
                LOG.d(TAG, "[processState] ⑧ isAiDetectInvalidate & CameraRecording -> stop $state")
                _tipDetectMessage.value = state.message
                updateRecordState(RecordState.CameraRecordingStopping(isCompleted = false, isInvalidate = true, message = state.message))
                // hasSilent is true only when the cause was SilentDetectLong, and false for every
                // other invalidation.
                hasSilent.value = state == RecordState.SilentDetectLong

            } else {

                LOG.d(TAG, " ⑨ isAiDetectInvalidate = ${state.message}")
            }
            return
        }

        // Sent from onRecordingStarted; after storing it, execution falls through to the final
        // check below.
        if(state == RecordState.CameraRecording){
            LOG.d(TAG, "[processState] ?????? other condition = ${state.message}" )
            _currentState.value = state
            _tipDetectMessage.value = state.message
        }

        LOG.d(TAG, "[processState] ?? other condition = ${state.message} | ${currentState.value.message}" )

        // For any state not matched above, the tip changes only while HardwareCheckSuccess is
        // current, so posture guidance is shown before recording starts but does not overwrite the
        // message at other times.
        if(currentState.value == RecordState.HardwareCheckSuccess){
            _tipDetectMessage.value = state.message
        }
    }

    /**
     * Single entry point for transitions, called from UI actions, camera and landmarker callbacks
     * and coroutines alike; it does no thread switching itself.
     */
    internal fun updateRecordState(state: RecordState) {
        processState(state)
    }

    fun stagePageParams(params: VideoPageParams){
        pageParams.value = params
        LOG.d(TAG, "stagePageParams params $params")
    }

    /**
     * Called from the UI; the stored rect is only logged by detectPos.
     */
    fun updateBoxDashArea(rect:Rect){
        _boxDashArea.value = rect
        LOG.d(TAG, "[POS CMP] updateBoxDashArea -> $rect")
    }

    /**
     * Supplies the bounds calcFaceArea needs to map landmarks into preview pixels.
     */
    fun updatePreviewArea(rect:Rect){
        _previewArea.value = rect
        LOG.d(TAG, "[POS CMP] updatePreviewArea -> $rect")
    }

    // 初始化Detect相关 helper
    private lateinit var poseLandmarkerHelper: PoseLandmarkerHelper
    /**
     * Both helpers are lateinit and are checked with isInitialized before release; the pose helper
     * is created asynchronously in init.
     */
    private lateinit var faceLandmarkerHelper: FaceLandmarkerHelper
    init {

        LOG.d(TAG, "[State][ENVIRONMENT_CHECKING] 1. -> 环境检查开始... " )
        // Sets the initial tip; _currentState already holds HardwareChecking, so only the message
        // path in processState applies.
        updateRecordState( RecordState.HardwareChecking )

        _cameraExecutor.execute {
            // Built on the same single-thread executor later given to CameraHelper.create, so it
            // may still be uninitialized when the first calls arrive.
            poseLandmarkerHelper = createPoseLandmarkerHelper(context) // POS 工具初始化
        }

        viewModelScope.launch {
            // 存储的提词速度
            promptSpeed.intValue = userRepo.loadPromptSpeed().toInt()

            // The loaded detection config is later read as GlobalVm.detectConfig by detectPos.
            gvm.loadDetectionConfig() // 加载检测配置
        }
    }

    /**
     * Both parts must exist before a recording can start; actionRecordButton uses this check.
     */
    private fun detectHelperIsInitialized() = this::poseLandmarkerHelper.isInitialized && this::cameraHelper.isInitialized

    /**
     * LIVE_STREAM mode delivers results asynchronously to the listener; a load or detection error
     * turns into HardwareCheckFailed.
     */
    private fun createPoseLandmarkerHelper( context: Context ) : PoseLandmarkerHelper {
        return PoseLandmarkerHelper(
            currentDelegate = 0,
            runningMode = RunningMode.LIVE_STREAM,
            context = context,
            landmarkerListener = object: PoseLandmarkerHelper.LandmarkerListener{
                override fun onError(error: String, errorCode: Int) {

                    LOG.d(TAG, "[State][ENVIRONMENT_CHECK_FAILED] 3. -> 环境检测失败... pos 工具加载失败" )
                    updateRecordState( RecordState.HardwareCheckFailed )
                }

                override fun onResults(
                    resultBundle: PoseLandmarkerHelper.ResultBundle
                ) {
                    // The first result that arrives while the hardware check is pending marks the
                    // check as successful before the posture checks run.
                    if(isHardwareCheckingPreparing(currentState.value)){
                        updateRecordState(RecordState.HardwareCheckSuccess)
                    }

                    handlePoseLandmarkerResults(resultBundle)
                }

            }
        )
    }

    private fun handlePoseLandmarkerResults(
        resultBundle: PoseLandmarkerHelper.ResultBundle
    ) {
        // Results are published to observers only in debug builds; detectPos runs in every build.
        if(App.DEBUG) {
            _posLandmarkerResultBundle.value = resultBundle
        }

        detectPos(resultBundle)
    }

    // 1、检查硬件
    // 设置相机
    fun setUpCamera(
        context: ComponentActivity,
        previewView: PreviewView?,
        textureView: TextureView?,
        delay:Long = 1000,
        callback: (Boolean) -> Unit
    ){
        // Waits the given delay (default 1000 ms) inside viewModelScope before creating the
        // camera, so leaving the screen cancels the setup.
        viewModelScope.launch {
            delay(delay)
            setupCameraInternal(context, previewView, textureView, callback)
        }
    }

    /**
     * When CameraHelper.create returns null, nothing is assigned and the callback is never
     * invoked; otherwise the callback reports success or failure before the matching state update.
     */
    internal fun setupCameraInternal(
        context: ComponentActivity,
        previewView: PreviewView?,
        textureView: TextureView?,
        callback: (Boolean) -> Unit
    ){

        // 第一步 检测硬件基本条件
        val helper = CameraHelper.create(
            context = context,
            previewView = previewView,
            textureView = textureView,
            cameraExecutor = _cameraExecutor
        )

        if( helper != null ){
            cameraHelper = helper

            cameraHelper.setupCamera(
                onCameraInitialized = {
                    callback( true )
                    updateRecordState(RecordState.HardwareCameraSetupSuccess)
                }, onFailure = {
                    callback( false )
                    updateRecordState( RecordState.HardwareCameraSetupFailed )
                }, onResults = { img, imgProxy, imgDegree, cost ->

                    LOG.d(TAG, "[POS::onResults][${cameraHelper::class.java.simpleName}] ====> ${currentState.value}")

                    val start = SystemClock.uptimeMillis()
                    detect(img, imgProxy, imgDegree, start)
                }
            )
        }
    }

    /**
     * Filters frames by state, closing unused ImageProxy frames, then converts the rest and
     * submits them to the pose landmarker with frameTime as the timestamp.
     */
    private fun detect(
        image: Image?,
        imageProxy: ImageProxy?,
        imageDegree: Int,
        frameTime: Long
    ) {

        // The first frame after the pose helper exists ends a pending hardware check; that frame
        // is closed without detection and the environment-check timer is reset.
        if(this::poseLandmarkerHelper.isInitialized && isHardwareCheckingPreparing(currentState.value)){
            updateRecordState(RecordState.HardwareCheckSuccess)
            imageProxy?.close()

            currentDetectBitmapTime = 0
            return
        }

        // 录制过程中结束检测，提词结束后
        // 设备就绪，拍摄之前
        // 如果不是符合这些状态，直接关闭保持流畅
        if( !(currentState.value == RecordState.HardwareCheckSuccess
                    || (currentState.value == RecordState.CameraRecording && !hasPromptsStopped.value)
                    || currentState.value == RecordState.CountingDownRecordingPrepareStart )
        ){
            // Closing the proxy returns the frame buffer to CameraX; frames are processed only
            // before recording, during the countdown, or while recording with prompts still
            // running.
            imageProxy?.close()
            return
        }

        // Detection environment with delay
        val onBitmapCollect : ((Bitmap) -> Unit) = {
            // 录制过程中，每30秒检测一次环境
            if( currentState.value == RecordState.CameraRecording ) {
                // With currentDetectBitmapTime at 0 the first frame triggers a check; after one at
                // 100000 ms, the next happens at the first frame whose time is 130000 ms or later.
                val periodTime = (frameTime - currentDetectBitmapTime)
                if(currentDetectBitmapTime == 0L || periodTime >= 30000){
                    currentDetectBitmapTime = frameTime

                    LOG.d(TAG, "detectEnvWithDelay ## Time between collects: ${periodTime/1000} ms")

                    detectEnv(it)
                }
            }
        }

        // 检测逻辑分片
        val mpImage = (if( imageProxy != null )
            toMpImage(
                imageProxy = imageProxy,
                isMirrorMode = true,
            ){ onBitmapCollect(it) }
        else null) ?: if( image != null ) {
            toMpImage(
                image = image,
                resourceIsMirror = true,
                imageDegree = imageDegree ){ onBitmapCollect(it) }
        }else null

        // The ImageProxy path comes first; the Image path is used only when there is no proxy, and
        // nothing is submitted when neither conversion yields an image.
        if( mpImage != null ){
            // frameTime comes from SystemClock.uptimeMillis at frame arrival, so successive
            // submissions carry increasing timestamps.
            poseLandmarkerHelper.detectAsync( mpImage, frameTime )
        }
    }

    /**
     * Time of the frame used for the last environment check; 0 means none has run since the last
     * reset.
     */
    private var currentDetectBitmapTime = 0L
    /**
     * Writes the frame as a JPEG at quality 70 into detectCacheDir under an uptime-based name,
     * uploads it, and raises EnvDetectInvalidate only for a non-ok result carrying a StrResult
     * with non-null result text.
     */
    private fun detectEnv(capture : Bitmap) {
        LOG.d(TAG, "detectEnv ... start .....  ")
        safeLaunch {
            val file = File(detectCacheDir, "env_det_${SystemClock.uptimeMillis()}.jpg")
            // 将捕获的图片写到文件中
            val isSuccess = FileOutputStream(file).use { outputStream ->
                capture.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)
            }

            val result = when {

                // When App.USE_FAKE_AI_UPLOAD is set, nothing is uploaded and no state change
                // follows; a failed compress also ends the coroutine before upload.
                App.USE_FAKE_AI_UPLOAD -> {
                    AppInitializer.detectEnvCigFile
                    return@safeLaunch
                }
                !isSuccess -> return@safeLaunch

                else -> taskRepo.aiDetectionEnv(file)
            }

            LOG.d(TAG, "detectEnv ... end ..... $result ")

            // An ok result, or one without result text, leaves the state unchanged; only a
            // rejected environment can stop an active recording through the invalidate path.
            if( !result.isOk && result.data != null && (result.data as StrResult).result != null ){
                updateRecordState( RecordState.EnvDetectInvalidate(
                    (result.data as StrResult).result!!
                ) )
            }
        }
    }

    /**
     * Both counters are reset to 0 at each recording start.
     */
    private var eyeContinueCloseCount = 0
    private var mouseContinueCloseCount = 0

    // face makers
    private fun calcFaceAreaPercent( resultBundle: PoseLandmarkerHelper.ResultBundle ):Rect {

        // Builds a box from pose landmarks 0–10 of the first person in normalized coordinates,
        // with the height raised to at least 1.5 × width and the extra split evenly above and
        // below; e.g. x 0.4–0.6 and y 0.3–0.5 give w 0.2, base 0.3 and a rect at (0.4, 0.25) of
        // size 0.2 × 0.3.
        val poseLandmarkerResult = resultBundle.results.firstOrNull() ?: return Rect.Zero

        // 0-10 十一个面部点
        val landmarks = mutableListOf<Offset>()
        for(i in 0..10){
            val marker = poseLandmarkerResult.landmarks()[0][i]
            landmarks.add( Offset( marker.x(), marker.y() ) )
        }

        // calculate left top and right bottom
        val rl = landmarks.map{ it.x }.minOf{ it }
        val rt = landmarks.map{ it.y }.minOf{ it }
        val rr = landmarks.map{ it.x }.maxOf{ it }
        val rb = landmarks.map{ it.y }.maxOf{ it }

        val w = rr - rl
        val h = rb - rt

        val base = max( h, w * 1.5f )

        return Rect(
            Offset(rl, rt - ((base - h) / 2)),
            Size(w, base)
        )
    }

    /**
     * Maps the same face box into preview-view pixels using a fit-inside scale; e.g. a 1080×1920
     * preview and a 480×640 frame give scale min(2.25, 3) = 2.25, offsetX 0 and offsetY 240, so
     * landmark (0.5, 0.5) lands at (540, 960).
     */
    private fun calcFaceArea( resultBundle: PoseLandmarkerHelper.ResultBundle ):Rect {

        val inputImageWidth = resultBundle.inputImageWidth
        val inputImageHeight = resultBundle.inputImageHeight


        val previewViewArea = _previewArea.value
        val poseLandmarkerResult = resultBundle.results.firstOrNull()

        // Returning before the scale is computed avoids dividing by a zero image width or height.
        if(inputImageWidth == 0 || inputImageHeight == 0 || poseLandmarkerResult == null){
            return Rect.Zero
        }

        if(previewViewArea == Rect.Zero){
            return previewViewArea
        }

        // calculate the content area of the calculation box
        // 计算视图内容实际显示区域 及 起始位置(缩放后的空白区域要去除)
        // 相机预览画面与视图区域的缩放比例
        val previewScale = min( previewViewArea.width / inputImageWidth, previewViewArea.height / inputImageHeight )

        // 缩放后视频帧在预览视图中两侧的空白偏移
        val offsetX = (previewViewArea.width - inputImageWidth.toFloat() * previewScale) / 2
        val offsetY = (previewViewArea.height - inputImageHeight.toFloat() * previewScale) / 2

        // 计算面部实际占位区域（ps：预览视图中）
        val fra = poseLandmarkerResult.landmarks()[0]
                .run {    // 0-10 十一个面部点
                    val tft = mutableListOf<Offset>()
                    for(i in 0..10){
                        val marker = this[i]
                        tft.add( Offset( marker.x() * inputImageWidth * previewScale + offsetX, marker.y()  * inputImageHeight * previewScale + offsetY) )
                    }

                    val rl = tft.map{ it.x }.minOf{ it }
                    val rt = tft.map{ it.y }.minOf{ it }
                    val rr = tft.map{ it.x }.maxOf{ it }
                    val rb = tft.map{ it.y }.maxOf{ it }

                    val w = rr - rl
                    val h = rb - rt

                    val base = max( h, w * 1.5f )
                    // 获得矩形
                    Rect(
                        Offset(rl + _previewArea.value.left, rt - ((base - h) / 2) + _previewArea.value.top),
                        Size(w, base )
                    )
                }

        LOG.d(TAG, "[detectPos] faceArea calculate-> $fra")

        _faceArea.value = fra

        return fra
    }

    /**
     * Runs the posture checks in a fixed order: hardware check, person present, single person (if
     * enabled), face box inside limitArea, yaw, roll, distance, shoulders, hands (if enabled),
     * looking down, looking up; the first failure reports its Adjust state and returns false,
     * otherwise AdjustNormal and true.
     */
    private fun detectPos( resultBundle: PoseLandmarkerHelper.ResultBundle ) :Boolean {

        val detectConfig = GlobalVm.detectConfig
        val poseLandmarkerResult = resultBundle.results?.firstOrNull()

        if( isHardwareCheckingPreparing( currentState.value )){
            updateRecordState(RecordState.HardwareCheckSuccess)
            return false
        }

        // No detected person, or a person with no landmarks, asks the user to adjust posture.
        val body = poseLandmarkerResult?.landmarks()?.firstOrNull() ?: run {
            updateRecordState(RecordState.AdjustPosture)
            return false
        }

        if(body.isEmpty()){
            updateRecordState(RecordState.AdjustPosture)
            return false
        }

        LOG.d(TAG, "[detectPos] ## poseLandmarkerResult.landmarks().size = ${poseLandmarkerResult.landmarks().size}  |   results.size =  ${resultBundle.results.size}")

        // With multiPersonRecognition enabled, more than one detected person stops the checks.
        if( detectConfig.multiPersonRecognition ) {
            if (poseLandmarkerResult.landmarks().size > 1) {
                updateRecordState(RecordState.AdjustMultiplePeople)
                return false
            }
        }

        // 面部检测区域计算
        val faceAreaPercent = calcFaceAreaPercent( resultBundle )
        // The normalized face box must lie inside detectConfig.limitArea, as judged by
        // isContained.
        val inLimit = isContained(detectConfig.limitArea, faceAreaPercent)

        LOG.d(TAG, "[detectPos] faceArea calculate-p -> $faceAreaPercent | ${faceAreaPercent.width},${faceAreaPercent.height}\"  ----  ${detectConfig.limitArea} | ${detectConfig.limitArea.width},${detectConfig.limitArea.height}")
        LOG.d("MVM::detectPos", "isContain = $inLimit _boxDashArea = ${_boxDashArea.value} , _faceArea = ${_faceArea.value}" )

        if( !inLimit ){
            updateRecordState(RecordState.AdjustHeadInVirtualLine)
            return false
        }

        // 头部姿态或者空间大致推算(检测距5个点 0：鼻子中心，2：左眼中心，5：右眼中心 7：左耳中心，8：右耳中心)
        // 1.偏头(根据左右耳间隔)
        // 2.歪头（根据左右耳高度）
        // 3.距离（根据面宽）

        val leftEarXY = body[7]
        val rightEarXY = body[8]
        val leftEyeXY = body[2]
        val rightEyeXY = body[5]
        val noseXY = body[0]

        val noseX = noseXY.x()
        val noseY = noseXY.y()
        val leftEarX = leftEarXY.x()
        val leftEarY = leftEarXY.y()
        val rightEarX = rightEarXY.x()
        val rightEarY = rightEarXY.y()

        // Yaw compares each ear's horizontal distance from the nose; e.g. nose x 0.5, left ear 0.6
        // and right ear 0.42 give offsets 0.1 and 0.08 and a differenceWidth of 0.02, which is
        // checked against yawLeft and yawRight.
        val leftEarOffsetX = leftEarX - noseX
        val rightEarOffsetX = noseX - rightEarX
        val differenceWidth = leftEarOffsetX - rightEarOffsetX
        val differenceHeight = leftEarY - rightEarY

        // Vertical distance of each ear below the nose; looking down is flagged when either
        // exceeds pitchRight and looking up when either is below pitchLeft, but both are tested
        // only after all other checks have passed.
        val differenceLookDown = leftEarY - noseY
        val differenceLookUp = rightEarY - noseY

        val isLookingDown = differenceLookDown > detectConfig.pitchRight || differenceLookUp > detectConfig.pitchRight
        val isLookingUp = differenceLookDown < detectConfig.pitchLeft || differenceLookUp < detectConfig.pitchLeft

        LOG.d("MVM::detectPos", "leftEarXY = $leftEarXY , rightEarXY = $rightEarXY， noseXY = $noseXY")
        LOG.d("MVM::detectPos", "differenceWidth = $differenceWidth , differenceHeight = $differenceHeight" )

        // 头部更多维度姿态span(这个暂时不做拦截，只当做参考)
        tipHeadX.value = "斜视(耳鼻距差): $differenceWidth"
        tipHeadY.value = "歪头(耳高度差): $differenceHeight"

        // 允许的角度
        val isYaw = differenceWidth > detectConfig.yawRight || differenceWidth < detectConfig.yawLeft
        if(isYaw) {
            updateRecordState(RecordState.AdjustLookAtCamera)
            return false
        }

        // 歪头
        val isRoll = differenceHeight > detectConfig.rollRight || differenceHeight < detectConfig.rollLeft
        if(isRoll) {
            updateRecordState(RecordState.AdjustHeadLevel)
            return false
        }

        // 距离差
        val eyeWidth = Math.abs( leftEyeXY.x() - rightEyeXY.x())
        val faceWidth = Math.abs( leftEarXY.x() - rightEarXY.x())
        val distanceRatio =  faceWidth

        tipEyeSpace.value = "面部宽度 $faceWidth"
        LOG.d("MVM::detectPos", "距离(面宽) = eyeWidth/faceWidth = ${eyeWidth}  /  ${faceWidth}  --  ${faceAreaPercent.width}")

        if(distanceRatio > detectConfig.limitFar){
            updateRecordState(RecordState.AdjustDistanceFar)
            return false
        }

        if(distanceRatio < detectConfig.limitShort){
            updateRecordState(RecordState.AdjustDistanceNear)
            return false
        }

        val leftShoulderXY = Offset(
            poseLandmarkerResult.landmarks()[0][11].x(),
            poseLandmarkerResult.landmarks()[0][11].y()
        )
        val rightShoulderXY = Offset(
            poseLandmarkerResult.landmarks()[0][12].x(),
            poseLandmarkerResult.landmarks()[0][12].y()
        )
        // Landmarks 11 and 12 are the shoulders; their absolute height difference must not exceed
        // shouldersLevel.
        val shoulderHeightDiff = Math.abs(leftShoulderXY.y - rightShoulderXY.y)
        tipShoulderY.value = "肩平(肩高度差): $shoulderHeightDiff"
        if(shoulderHeightDiff > detectConfig.shouldersLevel){
            updateRecordState(RecordState.AdjustShoulder)
            return false
        }

        // 15-22: 手腕、小指、食指、拇指
        val pList = body.slice(15..22)
        val leftElbow = poseLandmarkerResult.landmarks()[0][13]
        val rightElbow = poseLandmarkerResult.landmarks()[0][14]
        // Elbow y minus shoulder y; normalized image y grows downward, so a negative value means
        // that elbow is above its shoulder.
        val handShoulderHeightDiffDown = leftElbow.y() - leftShoulderXY.y
        val handShoulderHeightDiffDown2 = rightElbow.y() - rightShoulderXY.y
        tipBowHandY.value = "肘肩距离: $handShoulderHeightDiffDown , $handShoulderHeightDiffDown2"

        if(detectConfig.handRecognition) {
            if (handShoulderHeightDiffDown < 0 || handShoulderHeightDiffDown2 < 0) {
                updateRecordState(RecordState.AdjustHandsFlat)
                return false
            }

            // 手不能高于肩肘间四分之一的高度
            val phdd = (handShoulderHeightDiffDown / 4) + leftShoulderXY.y  //  左肩到左肘四分之一处
            val phdd2 = (handShoulderHeightDiffDown2 / 4) + rightShoulderXY.y  //  右肩到右肘四分之一处
            // Points with y ≤ 0 are skipped, and the check applies only while both shoulders have
            // positive y.
            val predicate = pList.filter { it.y() > 0 && leftShoulderXY.y > 0 && rightShoulderXY.y > 0 }
                .any { it.y() < phdd || it.y() < phdd2 }

            tipDoubleHandShoulderY.value = "手-肩肘中距离: $phdd , $phdd2   -  ${pList.map { "${it.x()},${it.y()}" }}"
            LOG.d(TAG, "手-肩肘中距离:  =  ${tipDoubleHandShoulderY.value}")

            if (predicate) {
                updateRecordState(RecordState.AdjustHandsFlat)
                return false
            }

            val predicate2 = pList.filter { it.y() > 0 && leftShoulderXY.y > 0 && rightShoulderXY.y > 0 }.any { it.y() < leftShoulderXY.y || it.y() < rightShoulderXY.y }
            if( predicate2 ){
                updateRecordState(RecordState.AdjustHandsFlat)
                return false
            }
        }

        LOG.d(TAG, "[isLooking]  -------------  $differenceLookDown | $differenceLookUp")
        // 低头
        if( isLookingDown ){
            LOG.d(TAG, "[isLookingUp]  -------------  $differenceLookDown | $differenceLookUp")
            updateRecordState(RecordState.AdjustHeadUp)
            return false
        }

        // 抬头
        if( isLookingUp ){
            LOG.d(TAG, "[isLookingDown]  -------------  $differenceLookDown | $differenceLookUp")
            updateRecordState(RecordState.AdjustHeadDown)
            return false
        }

        updateRecordState(RecordState.AdjustNormal)
        return true
    }

    // 2、 启动录制
    // 准备 和 结束 (相机录制)
    fun startRecordingInternal(
        context: Context,
    ){

        // Called from processState on CameraRecordingStarting; it resets the counters and needs
        // staged pageParams plus an initialized cameraHelper.
        eyeContinueCloseCount = 0
        mouseContinueCloseCount = 0

        if(pageParams.value == null){
            toast("未传递任务ID")
            return
        }

        // A new temporary file is generated for every start, and the previous one is deleted, so
        // only the latest take is kept.
        val saveTmpFile = generateTempFile(pageParams.value!!)
        val delSt = saveFile.value?.delete()

        LOG.d(TAG, "delCurrTempFile  isOK = $delSt")
        this.saveFile.value = saveTmpFile

        cameraHelper.startRecording(
            context = context,
            file = saveTmpFile,
            onRecordingStarted = {
                LOG.d(TAG, "[processState]  [Call] onRecordingStarted - > ${saveTmpFile.name}")

                updateRecordState(RecordState.CameraRecording)
            },
            onRecordingFinished = { isSuccess, uri ->
                LOG.d(TAG, "[processState]  [Call] onRecordingFinished - > $isSuccess")
                if(isSuccess) {
                    // The stop counts as aborted when the current state is an invalidating
                    // CameraRecordingStopping, e.g. after the prompts ended or an AI check failed.
                    val isAborted: Boolean = currentState.value 
                        .let { it is RecordState.CameraRecordingStopping && it.isInvalidate }
                    updateRecordState(RecordState.CameraRecordingStopped(isAborted))

                } else {
                    LOG.d(TAG, "onRecordingStarted - > #### 11 ..........")
                    updateRecordState(RecordState.CameraRecordingFailed)
                }
            },
            onDetectedLongSilent = {
                updateRecordState( RecordState.SilentDetectLong )
            }
        )
    }

    /**
     * Only requests the stop; the state moves to CameraRecordingStopped when onRecordingFinished
     * fires.
     */
    private fun stopRecordingInternal(){
        LOG.d(TAG, "onRecordingStarted - > #### ⑧ ........")
        cameraHelper.stopRecording()
    }

    /**
     * Stops any recording before releasing the camera, then clears whichever landmarker helpers
     * were created. The camera steps are skipped if the camera was never set up.
     */
    fun releaseCamera(){
        if(!this::cameraHelper.isInitialized){
            LOG.e(TAG, "unknown operation action ....")
        }else{
            cameraHelper.stopRecording()
            cameraHelper.releaseCamera()
        }

        if(this::poseLandmarkerHelper.isInitialized){
            poseLandmarkerHelper.clearPoseLandmarker()
        }
        if(this::faceLandmarkerHelper.isInitialized){
            faceLandmarkerHelper.clearFaceLandmarker()
        }
    }

    override fun onCleared() {
        super.onCleared()

        LOG.d(TAG, "onCleared .........................................................")

        // 关闭相机线程
        _cameraExecutor.shutdown()
        releaseCamera()

        // 清理检测临时文件
        detectCacheDir?.deleteRecursively()
    }

    // location
    val offsetNode = mutableStateOf(Offset(0f, 0f))
    val offsetEyeL = mutableStateOf(Offset(0f, 0f))
    val offsetEyeR = mutableStateOf(Offset(0f, 0f))
    val offsetFaceLEdge = mutableStateOf(Offset(0f, 0f))
    val offsetFaceREdge = mutableStateOf(Offset(0f, 0f))

    // tips
    private val tipHeadX = mutableStateOf("")
    /**
     * These hold readable text with the raw measurements detectPos computed for yaw, roll, face
     * width, shoulders and hands, updated on each frame that reaches those checks.
     */
    private val tipHeadY = mutableStateOf("")
    private val tipEyeSpace = mutableStateOf("")
    private val tipShoulderY = mutableStateOf("")
    private val tipBowHandY = mutableStateOf("")
    private val tipDoubleHandShoulderY = mutableStateOf("")
    val pitch = mutableStateOf("")
    val yaw = mutableStateOf("")
    val roll = mutableStateOf("")

    companion object {
        private const val TAG = "VideoRecordVM"
    }
}
