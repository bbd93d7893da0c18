package com.evrovo.qsdoctor

import android.Manifest
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.lifecycle.ViewModelProvider
import com.evrovo.qsdoctor.feature.destinations.TaskDetailPageDestination
import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams
import com.evrovo.qsdoctor.feature.videotask.base.params.generateTempFile
import com.evrovo.qsdoctor.feature.videotask.record.VideoRecordVm
import com.evrovo.qsdoctor.feature.videotask.consts.RecordState
import com.evrovo.qsdoctor.ai.PoseLandmarkerHelper
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import com.google.mediapipe.tasks.vision.poselandmarker.PoseLandmarkerResult
import com.evrovo.qsdoctor.repo.local.TaskLocalService
import com.evrovo.qsdoctor.standin.BackendStandIn
import com.evrovo.qsdoctor.standin.OssStandIn
import com.squareup.moshi.Moshi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking

/**
 * The video tasks of a signed-in doctor (stand-in user 10001, seed key "videoTasks"): the task list
 * with its red dots and pages, opening a task, the recording page's checks, the detail page's commit and the
 * pending-commit queue. The task list has no entry in the app's pages (the H5 list is used); it is opened by
 * its route as a push or link would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class VideoJobsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StandInRule()).around(AgreedRule()).around(EnteredYiQuanRule()).around(compose).around(DumpOnFailure(compose))

    private val video get() = BackendStandIn.state.video

    private fun route() = App.gvm().router()?.nav?.currentDestination?.route.orEmpty()

    private fun open(route: String) {
        App.gvm().router()!!.nav(route)
        compose.idle(300)
    }

    private fun waitFor(what: String, ms: Long = 10_000, cond: () -> Boolean) = try {
        compose.waitUntil(ms) { compose.idle(); cond() }
    } catch (e: Throwable) {
        throw AssertionError("waited for $what\n" + compose.screen(), e)
    }

    private fun grantCamera() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /** The user leaves the app (to grant permissions in the system's dialog) and comes back. */
    private fun leaveAndComeBack() {
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.CREATED)
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        compose.idle()
    }

    /** The device's screen changes (turned, another size): the activity is made again, as the system does. */
    private fun turnTo(qualifiers: String) {
        RuntimeEnvironment.setQualifiers(qualifiers)
        compose.activityRule.scenario.recreate()
        compose.idle(300)
    }

    /** A finished recording of [taskId], as the recorder leaves it: the task's file, then the detail page. */
    private fun recorded(taskId: String, content: ByteArray = ByteArray(2048) { it.toByte() }): VideoPageParams {
        val params = VideoPageParams(taskId)
        val file = params.generateTempFile()
        file.parentFile!!.mkdirs()
        file.writeBytes(content)
        open(TaskDetailPageDestination(params.copy(videoUri = file.absolutePath)).route)
        waitFor("the detail page") { route().startsWith("task_detail_page") && compose.shows("确认提交") }
        waitFor("the pending entry") { App.gvm().waitCommitList.any { it.id == taskId } }
        return params.copy(videoUri = file.absolutePath)
    }

    private fun typeTitle(title: String, description: String = "介绍高血压患者日常需要注意的事项") {
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(title)
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement(description)
        compose.idle()
    }

    /** The red-dot counts on the tabs (texts that are numbers). */
    private fun badges() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
        .map { it.config[SemanticsProperties.Text].joinToString() }.filter { it.toIntOrNull() != null }

    private fun stored(): List<VideoPageParams> = runBlocking { TaskLocalService(RuntimeEnvironment.getApplication(), Moshi.Builder().build()).loadWaitCommitList() }

    @Test
    fun theTaskListShowsRedDotsPagesOnAndAsksForTheCameraBeforeATask() {
        compose.loginAs("13800000001")
        turnTo("w360dp-h420dp") // a phone on which the first page fills the list, so that it scrolls on
        open("task_list_page")
        waitFor("the first page") { compose.shows("高血压日常管理科普") }
        assertTrue(compose.shows("待完成") && compose.shows("已驳回"))
        waitFor("the red dots") { badges() == listOf("5", "1") }
        assertFalse("a page holds 3", compose.shows("秋冬季流感预防"))

        val list = compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        list.performScrollToIndex(2)
        val pages = { BackendStandIn.requests("/marketing/client/user/task/detail/page").map { JSONObject(it.body).getString("page") } }
        waitFor("the second page") { pages() == listOf("1", "2") }
        waitFor("the second page's tasks") { runCatching { list.performScrollToIndex(4) }.isSuccess && compose.shows("秋冬季流感预防") }

        compose.onNodeWithText("秋冬季流感预防").performClick()
        compose.idle()
        compose.tap(RuntimeEnvironment.getApplication().getString(R.string.duoer_dialog_permission_button_grant))
        assertTrue(route(), route().startsWith("task_list_page"))
        grantCamera()
        leaveAndComeBack()
        waitFor("the task page") { route().startsWith("/video_task_create") && compose.shows("视频拍摄规则") }
        assertEquals("106", App.gvm().router()!!.nav.currentBackStackEntry!!.arguments!!.getString("id"))
    }

    @Test
    fun aLinkInAWebPageOpensTheTaskAndOnlyASubmittableTaskRecords() {
        compose.loginAs("13800000001")
        open("/web_view?url=https://h5.example/taskList")
        val web = webView()
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "qsdoctor://evrovo.com/video_task_create?id=103".let(::request))
        waitFor("the task page") { compose.shows("视频拍摄规则") }
        waitFor("the task") { BackendStandIn.requests("/marketing/client/user/task/detail/get").isNotEmpty() }
        compose.idle(300)
        compose.tapButton("开始录制")
        assertTrue(ShadowToast.showedToast("任务已失效"))
        assertTrue(route(), route().startsWith("/video_task_create"))

        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.idle()
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request("qsdoctor://evrovo.com/video_task_create?id=101"))
        waitFor("task 101") { BackendStandIn.requests("/marketing/client/user/task/detail/get").size == 2 }
        compose.idle(300)
        compose.tapButton("开始录制")
        waitFor("the recording page") { route().startsWith("video_record_page") }
    }

    @Test
    fun aRecordedVideoIsUploadedCommittedAndTheTaskGoesToReview() {
        OssStandIn.routeOssHere()
        compose.loginAs("13800000001")
        val params = recorded("101")

        typeTitle("高血压患者的日常管理")
        compose.tapButton("确认提交")
        waitFor("the status page", 20_000) { route().startsWith("status_confirm_page") }
        assertTrue(compose.screen(), compose.shows("恭喜您，任务提交成功"))
        val sent = video.submissions.single()
        assertEquals("高血压患者的日常管理", sent["video_title"])
        assertTrue(sent["video_url"].toString() in video.objects)
        assertFalse("the local video is deleted", java.io.File(params.videoUri!!).exists())
        assertTrue(App.gvm().waitCommitList.isEmpty())

        compose.tap("返回任务列表")
        open("task_list_page")
        compose.tap("待审核")
        waitFor("the task under review") { compose.shows("高血压日常管理科普") }
    }

    @Test
    fun theTitleIsCheckedBeforeAnyUploadAndAFailedUploadEndsOnTheFailurePage() {
        compose.loginAs("13800000001")
        recorded("101")

        typeTitle("")
        compose.tapButton("确认提交")
        assertTrue(ShadowToast.showedToast("请输入标题"))
        typeTitle("高血压")
        compose.tapButton("确认提交")
        assertTrue(ShadowToast.showedToast("标题请输入5~30个字符"))
        typeTitle("老年人跌倒预防要点")
        compose.tapButton("确认提交")
        waitFor("the used-title dialog") { compose.shows("当前标题已被使用，建议修改") }
        compose.tapButton("返回修改")
        typeTitle("根治高血压的五个方法")
        compose.tapButton("确认提交")
        waitFor("the sensitive-word toast") { ShadowToast.showedToast("标题含有敏感词：根治") }
        assertTrue(BackendStandIn.requests("/med-file-gateway/file/getBusinessOssSTS").isEmpty())

        BackendStandIn.failNext("/med-file-gateway/file/getBusinessOssSTS", 500)
        typeTitle("高血压患者的日常管理")
        compose.tapButton("确认提交")
        waitFor("the failure page") { route().startsWith("status_confirm_page") }
        assertTrue(compose.shows("很遗憾，任务提交失败"))
        assertTrue(video.submissions.isEmpty())
        assertEquals("the recording waits for a new commit", listOf("101"), App.gvm().waitCommitList.map { it.id })
    }

    /** The views of the activity's window, parents before their children. */
    private fun views(): List<View> {
        val all = mutableListOf<View>()
        fun walk(v: View) {
            all += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        compose.activityRule.scenario.onActivity { walk(it.window.decorView) }
        return all
    }

    /** Whether a view on screen keeps the screen on. */
    private fun screenKeptOn() = views().any { it.keepScreenOn }

    @Test
    fun theRecordingPlaysOnATapAndKeepsTheScreenOnOnlyWhilePlaying() {
        compose.loginAs("13800000001")
        // Two seconds of silence as a WAV file: a recording the player can open.
        val silence = java.nio.ByteBuffer.allocate(44 + 32_000).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + 32_000).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16_000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(32_000).array()
        recorded("101", silence)
        repeat(30) { compose.idle(); Thread.sleep(20) } // the player opens the file on its own threads
        assertFalse("a prepared video that was not started", screenKeptOn())

        tapVideo()
        waitFor("playback") { screenKeptOn() }
        Thread.sleep(600) // the page takes one tap each half second of the wall clock
        tapVideo()
        waitFor("the pause") { !screenKeptOn() }
    }

    /** Taps the middle of the recording's video, as a finger would. */
    private fun tapVideo() {
        val video = views().filterIsInstance<TextureView>().first()
        val xy = IntArray(2).also(video::getLocationInWindow)
        val center = Offset(xy[0] + video.width / 2f, xy[1] + video.height / 2f)
        val root = compose.onAllNodes(isRoot())[0]
        root.performTouchInput { click(center - root.fetchSemanticsNode().boundsInWindow.topLeft) }
        compose.idle()
    }

    @Test
    fun pendingRecordingsAreKeptPerUserAcrossSignInsAndReopenTheirDetailPage() {
        compose.loginAs("13800000001")
        val a = recorded("101")
        back()
        assertEquals(listOf("101" to 10001L), stored().map { it.id to it.userId })

        // Opening the task again goes to its pending recording.
        open("/video_task_create?id=101")
        waitFor("the pending recording") { route().startsWith("task_detail_page") && compose.shows("确认提交") }
        assertEquals(a.videoUri, ViewModelProvider(App.gvm().router()!!.nav.currentBackStackEntry!!)[com.evrovo.qsdoctor.feature.videotask.task.TaskDetailVm::class.java].videoPlayUrl.value)

        // Another doctor on the device sees none of it and keeps his own; the first finds his again.
        switchTo("13800000002") { compose.tap("李华（社区门诊）") }
        assertTrue(App.gvm().waitCommitList.isEmpty())
        recorded("202")
        back()
        switchTo("13800000001")
        waitFor("the first doctor's queue") { App.gvm().waitCommitList.map { it.id } == listOf("101") }
    }

    private fun back() {
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.idle()
    }

    /** Logs out on the device and signs in with [phone] ([choose] picks the account when the phone has several). */
    private fun switchTo(phone: String, choose: (() -> Unit)? = null) {
        App.gvm().logout()
        waitFor("the login page") { compose.shows(LOGIN_PAGE) }
        BackendStandIn.advanceClock(61) // the wait before a phone may get another code
        val sent = BackendStandIn.sentCodes().size
        compose.type("输入手机号", phone)
        Thread.sleep(600) // the app drops a tap within 500 ms (real time) of the last one
        compose.checkProtocolBox()
        Thread.sleep(600)
        compose.tap("发送验证码")
        if (compose.shows("用户协议及隐私保护")) compose.tap("同意") // the consent asked for again when the box was missed
        waitFor("the code") { BackendStandIn.sentCodes().size > sent }
        compose.type("输入短信验证码", BackendStandIn.lastSmsCode(phone)!!)
        compose.tapButton("登录")
        if (choose != null) {
            waitFor("the accounts") { compose.shows("选择登录用户") }
            choose()
            Thread.sleep(500)
            compose.onAllNodes(androidx.compose.ui.test.hasText("登录") and androidx.compose.ui.test.SemanticsMatcher.expectValue(
                androidx.compose.ui.semantics.SemanticsProperties.Role, androidx.compose.ui.semantics.Role.Button))[1].performClick()
        }
        waitFor("the sign-in") { App.gvm().hasLogin.value && !compose.shows(LOGIN_PAGE) }
    }

    /** The page's view model (the landmarker results go to its pose helper, as MediaPipe hands them). */
    private fun recordVm() = ViewModelProvider(App.gvm().router()!!.nav.currentBackStackEntry!!)[VideoRecordVm::class.java]

    /** MediaPipe's answer for a frame: the landmarks of each person seen, to the page's pose helper. */
    private fun pose(vararg people: List<NormalizedLandmark>) {
        fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
        val listener = field(field(recordVm(), "poseLandmarkerHelper"), "landmarkerListener") as PoseLandmarkerHelper.LandmarkerListener
        listener.onResults(PoseLandmarkerHelper.ResultBundle(listOf(PoseLandmarkerResult.create(people.toList(), 0)), 480, 640))
        compose.idle()
    }

    /**
     * A person sitting well (33 pose landmarks, x and y of the frame): nose 0, eyes 1–6, ears 7/8, mouth 9/10,
     * shoulders 11/12, elbows 13/14, hands 15–22, below 23–32; [change] moves points (index → x, y).
     */
    private fun person(vararg change: Pair<Int, Pair<Float, Float>>): List<NormalizedLandmark> {
        val p = mutableMapOf(0 to (0.5f to 0.3f), 1 to (0.48f to 0.27f), 2 to (0.47f to 0.27f), 3 to (0.46f to 0.27f),
            4 to (0.52f to 0.27f), 5 to (0.53f to 0.27f), 6 to (0.54f to 0.27f), 7 to (0.58f to 0.3f), 8 to (0.42f to 0.3f),
            9 to (0.48f to 0.34f), 10 to (0.52f to 0.34f), 11 to (0.65f to 0.6f), 12 to (0.35f to 0.6f), 13 to (0.7f to 0.8f), 14 to (0.3f to 0.8f))
        (15..22).forEach { p[it] = 0.5f to 0.9f }
        (23..32).forEach { p[it] = 0.5f to 0.95f }
        p.putAll(change)
        return (0..32).map { NormalizedLandmark.create(p[it]!!.first, p[it]!!.second, 0f) }
    }

    @Test
    fun theRecordingPageChecksThePoseRecordsTheTasksFileAndOpensItsDetail() {
        FakeCamera.last = null
        grantCamera()
        compose.loginAs("13800000001")
        turnTo("w640dp-h360dp-land") // the recording page shows in landscape only
        open("/video_task_create?id=101")
        waitFor("task 101") { BackendStandIn.requests("/marketing/client/user/task/detail/get").isNotEmpty() }
        compose.idle(300)
        // The teleprompter's script (the take is over when it has scrolled through).
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("高血压患者每天要按时服药，定期测量血压，饮食少盐少油，坚持适量运动，保持心情平稳。".repeat(12))
        compose.idle()
        Thread.sleep(500) // the button takes one tap per 500 ms (of the wall clock)
        compose.onNode(hasText("开始录制") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performScrollTo().performClick()
        waitFor("the camera") { route().startsWith("video_record_page") && FakeCamera.last != null }
        waitFor("the detection config") { BackendStandIn.requests("/med/detection_config").isNotEmpty() }
        compose.idle(1500)
        FakeCamera.last!!.frame(200)
        waitFor("the ready state") { compose.shows("环境检测完成，待录制") }

        // Each check that blocks recording, with the hint it shows.
        val hints = listOf(
            arrayOf(person(), person()) to "存在多人",
            arrayOf(person(*(0..10).map { it to (0.15f to 0.3f) }.toTypedArray())) to "居于摄像头内",
            arrayOf(person(0 to (0.56f to 0.3f))) to "请不要转头",
            arrayOf(person(7 to (0.58f to 0.38f))) to "请不要歪头",
            arrayOf(person(7 to (0.66f to 0.3f), 8 to (0.34f to 0.3f))) to "距离远一些",
            arrayOf(person(7 to (0.52f to 0.3f), 8 to (0.48f to 0.3f), 3 to (0.49f to 0.27f), 6 to (0.51f to 0.27f))) to "距离近一些",
            arrayOf(person(11 to (0.65f to 0.7f))) to "摆正肩膀",
            arrayOf(person(15 to (0.6f to 0.55f))) to "手部放平",
            arrayOf(person(0 to (0.5f to 0.2f))) to "不要仰视",
        )
        for ((people, hint) in hints) {
            pose(*people)
            assertTrue("$hint\n" + compose.screen(), compose.shows(hint))
            pose(person())
        }

        // Recording (the record button): the 3 s countdown, then the task's file. A frame with nobody in it (the
        // landmarker's plain answer) stops the take as invalid; its snapshot goes to the environment check.
        val state = { recordVm().currentState.value }
        recordVm().actionRecordButton()
        waitFor("recording") { state() == RecordState.CameraRecording }
        FakeCamera.last!!.frame(10)
        waitFor("the invalid take") { state() is RecordState.CameraRecordingStopped }
        assertTrue(compose.shows("请保持坐姿端正") && route().startsWith("video_record_page"))
        waitFor("the environment snapshot") { BackendStandIn.requests("/med/environment_detection").isNotEmpty() }

        recordVm().actionRecordButton()
        waitFor("recording again") { state() == RecordState.CameraRecording }
        recordVm().actionRecordButton()
        waitFor("the detail page") { route().startsWith("task_detail_page") && compose.shows("确认提交") }
        waitFor("the pending entry") { App.gvm().waitCommitList.isNotEmpty() }
        val file = java.io.File(App.gvm().waitCommitList.single().videoUri!!)
        assertTrue(file.path, Regex("TASK__101_\\d+\\.mp4").matches(file.name) && file.parentFile!!.path.endsWith("records/temp"))
        assertEquals("a new take replaces the last", listOf(file.name), file.parentFile!!.list()!!.toList())
    }

    private fun webView(): WebView =
        views().lastOrNull { it is WebView && it.isAttachedToWindow } as WebView? ?: throw AssertionError("no WebView on screen\n" + compose.screen())

    private fun request(url: String) = object : android.webkit.WebResourceRequest {
        override fun getUrl(): android.net.Uri = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
