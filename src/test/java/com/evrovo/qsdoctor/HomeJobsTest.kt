package com.evrovo.qsdoctor

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import com.evrovo.qsdoctor.standin.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date

/** Before the launch: the doctor 13800000001 signed in earlier and, unless [welcome], has been to YiQuan before. */
class SignedInRule(private val welcome: (String) -> Boolean = { false }) : TestWatcher() {
    override fun starting(description: Description) {
        signedInBefore(DOCTOR)
        if (!welcome(description.methodName)) beenToYiQuanBefore()
    }
}

/**
 * Before the launch: the user has been to YiQuan before, so its welcome dialog (it covers the index tab) stays away;
 * with [accessOpen] YiQuan's access is open too, so the hint bubble stays away as well.
 */
class EnteredYiQuanRule(private val accessOpen: Boolean = true) : ExternalResource() {
    override fun before() = if (accessOpen) beenToYiQuanBefore() else runBlocking<Unit> { App.gvm().userRepo().saveYQDialogEntered(true) }
}

/**
 * The doctor has opened YiQuan before: the welcome dialog (it covers the index) and the hint bubble (a tap
 * anywhere only dismisses it) stay away.
 */
fun beenToYiQuanBefore() {
    runBlocking { App.gvm().userRepo().saveYQDialogEntered(true) }
    BackendStandIn.state.yqUser(10001L).authOpen = true
}

const val DOCTOR = "13800000001"
const val ENT001 = "https://qr.example/invite/ENT001"
const val ENT002 = "https://qr.example/invite/ENT002"

/** The url argument of the page on top (a WebV2 page), null on another page. */
fun openedUrl(): String? = App.gvm().router()?.nav?.currentBackStackEntry
    ?.takeIf { it.destination.route?.startsWith("/web_view") == true }?.arguments?.getString("url")

fun AppRule.waitFor(ms: Long = 10_000, condition: () -> Boolean) = waitUntil(ms) { idle(); condition() }

/** The home page with its index content. */
fun AppRule.home() = waitFor { shows("工具箱") && shows("科普专题中心") && shows("科普文章") }

/** Ticks the protocol of the router dialog (its radio button is smaller than its padding: by its action). */
fun AppRule.tickProtocol() {
    onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton)).performSemanticsAction(SemanticsActions.OnClick)
    idle()
}

/** The scanner (CustomCaptureActivity) was started for a result; it returns [text] as it would after reading a code. */
fun AppRule.scannerReads(text: String) {
    val shadow = shadowOf(activity)
    val started = shadow.nextStartedActivityForResult
    assertEquals(CustomCaptureActivity::class.java.name, started.intent.component?.className)
    shadow.receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
    idle()
}

fun AppRule.grantCamera() = shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)

fun requestBody(path: String): JSONObject = JSONObject(BackendStandIn.requests(path).last().body)

/** The home tabs' jobs through the app from its start, signed in before the launch. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class HomeJobsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StandInRule()).around(AgreedRule()).around(SignedInRule { it.startsWith("homeShell") })
        .around(compose).around(DumpOnFailure(compose))

    private val gvm get() = App.gvm()

    private fun home() = compose.home()

    @Test
    fun homeShellShowsTheConfiguredTabsCustomerServiceAndTheYiQuanWelcome() {
        home()
        for (tab in listOf("首页", "工作台", "工具箱", "医圈", "我的")) assertTrue(tab, compose.shows(tab))
        compose.waitFor { gvm.customerServiceInfoLink.isNotEmpty() }
        assertEquals("https://doctor.example/kefu", gvm.customerServiceInfoLink)
        assertEquals("my_edition", requestBody("/v2/marketing/client/dict/get-logic").getString("senceCode"))
        assertEquals("true", gvm.mePageConfig.value?.personalCenter?.scan)
        compose.waitFor { gvm.yqDialogWelcomeShow.value }
        compose.waitFor { BackendStandIn.requests("/yq/user/bar/status").isNotEmpty() }
        compose.waitFor { runBlocking { gvm.userRepo().loadYQDialogShowNumber() == 1 && gvm.userRepo().loadYQDialogWeekShowNumber() == 1 } }
    }

    @Test
    fun theIndexPageShowsTopicsArticlesAndTheGridOpensItsPages() {
        home()
        assertTrue(compose.shows("高血压") && compose.shows("冬季血压为何升高"))
        assertEquals(1, BackendStandIn.requests("/health/center/home").size)
        compose.tap("临床指南")
        compose.waitFor { openedUrl() == "https://doctor.example/guide" }
    }

    @Test
    fun aScannedInvitationJoinsTheEnterpriseAndAsksToSignItsPaymentProtocol() {
        home()
        compose.grantCamera()
        compose.tap("扫一扫")
        compose.scannerReads(ENT001)
        compose.waitFor { compose.shows("《劳务费支付补充协议》") }
        assertTrue(toastShown("扫码成功"))
        assertEquals(ENT001, requestBody("/marketing/client/invitation/membership/add").getString("invitationUrl"))
        assertEquals(4, requestBody("/v2/marketing/client/app/base/router").getInt("source"))
        compose.tap("同意并签署") // not ticked: the dialog stays
        assertTrue(toastShown("请同意协议") && compose.shows("《劳务费支付补充协议》"))
        compose.tickProtocol()
        compose.tap("同意并签署")
        compose.waitFor { BackendStandIn.requests("/v2/marketing/client/doctor/payment/app/supple").isNotEmpty() }
        val signed = requestBody("/v2/marketing/client/doctor/payment/app/supple").getJSONArray("signProtocol")
        assertEquals("PAY-ENT001", signed.getJSONObject(0).getString("signCode"))
        compose.waitFor { !compose.shows("《劳务费支付补充协议》") }
        compose.tap("扫一扫")
        compose.scannerReads(ENT001) // once more: refused
        compose.waitFor { toastShown("您已加入示例医学会") }
    }

    @Test
    fun theAssistantDialogShowsOnceADay() {
        home()
        compose.tap("首页")
        compose.waitFor { compose.shows("医生助手") }
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date()) + " 23:59:59"
        compose.waitFor { BackendStandIn.requests("/marketing/client/userDict/save").isNotEmpty() }
        assertEquals(today, requestBody("/marketing/client/userDict/save").getString("deadline"))
        compose.waitFor { !compose.shows("医生助手") } // it closes itself after cleartime
        compose.tap("首页")
        compose.waitFor { BackendStandIn.requests("/marketing/client/userDict/get").size == 2 }
        compose.idle(500)
        assertFalse(gvm.zhuShouDialogShow.value)
    }

    @Test
    fun theWorkbenchShowsIconsTodosPointsAndLearning() {
        home()
        compose.tap("工作台")
        compose.waitFor { compose.shows("完成问卷：高血压用药调查") && compose.shows("第一课 血压测量") }
        assertEquals(7, requestBody("/v2/marketing/client/app/base/router").getInt("source"))
        assertTrue(compose.shows("待办任务") && compose.shows("任务积分") && compose.shows("12"))
        assertTrue(compose.shows("新任务提醒"))
    }

    @Test
    fun theToolboxOpensItsTools() {
        home()
        compose.tap("工具箱")
        compose.waitFor { compose.shows("医药词典") }
        compose.tap("医药词典")
        compose.waitFor { openedUrl() == "https://d.medapp.example/doctor-app/dict" }
    }

    @Test
    fun theMeTabShowsTheDoctorSwitchesTheEditionAndLeadsToTheSettings() {
        home()
        compose.tap("我的")
        compose.waitFor { compose.shows("张明") && compose.shows("待确认 2") && compose.shows("基础版") }
        assertTrue(compose.shows("我的收入") && compose.shows("已认证"))
        compose.tap("切换版本")
        compose.waitFor { compose.shows("工作版") }
        assertEquals("work", requestBody("/marketing/client/userDict/save").getString("dictValue"))
        compose.tap("我的收入") // no enterprise joined yet: the router answers with a toast
        compose.waitFor { toastShown("您尚未加入企业，请先扫码加入") }
        compose.tap("设置")
        compose.waitFor { compose.shows("客服电话") }
    }

    @Test
    fun theLegacyPagesOpenByRouteAndTheMedicalToolsSheetOpensItsTools() {
        home()
        gvm.router()!!.nav("index_page")
        compose.waitFor { compose.shows("医学工具") }
        compose.tap("医学工具") // the sheet belongs to the home page, under this one
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitFor { compose.shows("期刊查找") }
        compose.tap("期刊查找")
        compose.waitFor { openedUrl() != null }
        assertFalse(gvm.indexToolsDialog.value)
        gvm.router()!!.nav("toolbox_page")
        compose.waitFor { compose.shows("BMI计算") }
    }
}
