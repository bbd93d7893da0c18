package com.evrovo.qsdoctor

import android.Manifest
import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.evrovo.qsdoctor.standin.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings page and the pages it opens (permissions, personal information, delete trace, version). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class SettingsJobsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Rule order matters because each rule wraps the next; DumpOnFailure sits innermost so it sees
     * the composed screen when a test body throws.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StandInRule()).around(AgreedRule()).around(EnteredYiQuanRule()).around(compose).around(DumpOnFailure(compose))

    /**
     * The application's Robolectric shadow records started activities and granted permissions,
     * which started() and the permission test read.
     */
    private val app get() = compose.activity.application as Application

    /**
     * Null while no router or back-stack entry exists; callers compare it against route templates,
     * not filled-in paths.
     */
    private fun route() = App.gvm().router()?.nav?.currentBackStackEntry?.destination?.route

    /** Signed in, then the "设置" tile of the Me tab. */
    private fun openSettings() {
        // Signing in first is needed because "设置" sits on the Me tab of a signed-in user.
        compose.loginAs("13800000001")
        compose.tap("我的")
        compose.tap("设置")
        // "用户协议" is the first protocol entry, so its presence shows that the protocol list from
        // the server has rendered.
        compose.waitForText("用户协议")
    }

    /** The activity the app asked the system to start last (browser, dialer, system settings, market). */
    private fun started(): Intent {
        var last: Intent? = null
        // Drains the shadow's queue and returns only the newest intent, so earlier starts don't
        // leak into the next check; if nothing was started, last!! throws and the test fails.
        while (true) last = shadowOf(app).nextStartedActivity ?: return last!!
    }

    private fun back() {
        // up() pops one entry; idling lets the previous page compose again before the next tap
        // looks for its text.
        App.gvm().router()!!.up()
        compose.idle()
    }

    @Test
    fun settingsListTheProtocolsAndOpenTheirPages() {
        openSettings()
        // The protocol list request must carry this code in its body; the entries below come from
        // that response.
        assertTrue(BackendStandIn.requests("/v2/config/client/protocol/list").last().body.contains("e02a9beb3ddc477db22f9888a6c87150"))

        compose.tap("用户协议")
        // The route is the navigation template with placeholders; the actual values live in the
        // entry's arguments, read on the next line.
        assertEquals("/web_view?url={url}&enableTitle={enableTitle}&title={title}", route())
        assertEquals(
            "https://portal.example/newAgreement?code=a5b3996628944e2a9354868d1ee517a1&title=用户协议",
            App.gvm().router()!!.nav.currentBackStackEntry!!.arguments?.getString("url")
        )
        back()
        compose.tap("第三方共享清单")
        assertTrue(App.gvm().router()!!.nav.currentBackStackEntry!!.arguments?.getString("url")!!.contains("code=da82e6e3b6964a7eb2434ee96ba7aa9b"))
        back()
        compose.tap("个人劳务协议/税务注册信息")
        assertEquals("https://portal.example/my/agreementList", App.gvm().router()!!.nav.currentBackStackEntry!!.arguments?.getString("url"))
        back()

        compose.tap("接收推送消息")
        // These three entries leave the app, so they are checked by the started intent's action or
        // data, not by route.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().action)
        compose.tap("客服电话")
        assertEquals("tel:4000000000", started().dataString)
        compose.tap("APP名称：医路轻松")
        assertEquals("https://beian.miit.gov.cn/#/Integrated/index", started().dataString)

        // Back from settings goes to home; the home route may carry query arguments, so only the
        // part before '?' is compared.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.idle()
        assertEquals("/home", route()?.substringBefore('?'))
    }

    @Test
    fun closingTheAccountAsksToContactTheStaff() {
        openSettings()
        compose.tap("注销平台账号")
        assertTrue(compose.shows("请联系对接人员进行人工操作"))
        // Confirming only closes the dialog: the user stays signed in, as the next assertion
        // checks.
        compose.tap("确定")
        assertFalse(compose.shows("请联系对接人员进行人工操作"))
        assertTrue(App.gvm().hasLogin.value)
    }

    @Test
    fun thePermissionPageListsOnlyGrantedPermissionsAndOpensTheSystemSettings() {
        // Granted before the page opens so it reads them: camera and coarse location appear, and
        // photos, which were never granted, must not.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION)
        openSettings()
        compose.tap("系统权限管理")
        compose.waitForText("相机")

        assertTrue(compose.shows("位置信息"))
        assertFalse(compose.shows("相册"))
        compose.tap("相机")
        val settings = started()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The system's app-details screen is opened for this package, as a "package:" URI.
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun personalInformationShowsWhatTheAppReportedInTheChosenTimeRange() {
        openSettings()
        compose.waitUntil(5_000) { compose.idle(); BackendStandIn.personalInfoReports().size == 4 }
        compose.tap("个人信息收集清单")
        compose.waitForText("手机号")
        assertTrue(compose.shows("基本信息") && compose.shows("医疗信息"))

        compose.tap("手机号")
        compose.waitForText("「手机号」收集情况")
        assertTrue(compose.shows("13800000001") && compose.shows("登录及接收服务通知"))
        assertTrue(compose.shows("用户中心展示账号信息") && compose.shows("1次"))

        // eight days on: the report is older than the last seven days but within the last thirty
        BackendStandIn.advanceClock(8L * 24 * 3600)
        // The panel is opened by the title it shows now ("近7天") and "近7天" is picked, so after the
        // 8-day jump the count drops to 0.
        pickTimeRange("近7天", "近7天")
        compose.waitForText("暂无使用场景")
        assertTrue(compose.shows("0次"))
        pickTimeRange("近7天", "近30天")
        compose.waitForText("用户中心展示账号信息")
        val phoneReports = BackendStandIn.personalInfoReports().count { it.key == "phone" }
        assertTrue(compose.shows("${phoneReports}次"))
        // The last query, made for the 30-day range, sends time_type 2.
        assertTrue(BackendStandIn.requests("/centeruser/personal-info").last().body.contains("\"time_type\":2"))
    }

    /** Opens the time-range panel by its title [shown] and picks [range] in it. */
    private fun pickTimeRange(shown: String, range: String) {
        compose.tap(shown)
        // The title on the page carries the same text as the option, for example "近7天" in both
        // places, so several nodes match; the last one fetched is clicked.
        val nodes = compose.onAllNodesWithText(range, useUnmergedTree = true)
        nodes[nodes.fetchSemanticsNodes().size - 1].performClick()
        compose.idle()
    }

    @Test
    fun aMedicalEntryOpensItsWebPageOrItsDetailAndOneWithoutAPageNothing() {
        openSettings()
        compose.tap("个人信息收集清单")
        compose.waitForText("执业信息")

        compose.tap("病例资料")
        // "病例资料" opens a native page; the route is compared without its query part.
        assertEquals("person_collect_info_page", route()?.substringBefore('?'))
        compose.tap("执业信息")
        // "执业信息" opens a web page instead, with its address passed as the "url" argument.
        assertEquals("https://portal.example/pii/practice", App.gvm().router()!!.nav.currentBackStackEntry!!.arguments?.getString("url"))
        back()
        compose.tap("位置信息")
        compose.waitForText("推荐附近的学术活动")
        // single() also checks that exactly one personal-info request was made in this test, and
        // that it asked for the location key.
        assertTrue(BackendStandIn.requests("/centeruser/personal-info").single().body.contains("\"personal_info_key\":\"location\""))
    }

    @Test
    fun deleteTracePageTellsHowToRemoveTheTraces() {
        openSettings()
        compose.tap("删除当前应用服务痕迹")
        compose.waitForText("删除使用痕迹")
        assertTrue(compose.shows("您可以按照以下说明，删除您账号在本APP的服务痕迹"))
        assertTrue(compose.shows("拨打客服电话400-123-4567"))
    }

    @Test
    fun theVersionPageComparesWithThePublishedVersionAndOpensTheMarket() {
        openSettings()
        compose.tap("版本号")
        // The seed dictionary entry holds the published version, and the app finds itself up to
        // date.
        compose.waitForText("当前已是最新版本")
        assertTrue(BackendStandIn.requests("/marketing/client/dict/get").last().body.contains(VERSION_DICT))
        compose.tapButton("确定")

        // Replacing the entry with version 1.3.0 makes the next check find a newer version, with
        // its size and notes shown.
        BackendStandIn.putDict(
            VERSION_DICT,
            """{"version":{"terminal":"android","version/number":"1.3.0","update/time":"2025-06-01","package/size":"40.2MB","content":"","copywriting":"修复已知问题","forced/update":"false"}}"""
        )
        compose.tap("版本号")
        compose.waitForText("发现新版本")
        assertTrue(compose.shows("v1.3.0") && compose.shows("40.2MB") && compose.shows("修复已知问题"))
        compose.tapButton("立即更新")
        // "立即更新" starts the market page for the app's package rather than navigating inside the
        // app.
        assertEquals("market://details?id=com.evrovo.ylqs", started().dataString)
        compose.tapButton("取消")
        // Cancelling leaves the user on the settings route.
        assertEquals("/setting", route())
    }

    @Test
    fun aVersionCheckWithoutThePublishedEntryFailsAndCanBeRetried() {
        openSettings()
        val published = BackendStandIn.state.dicts.remove(VERSION_DICT)!!
        compose.tap("版本号")
        compose.waitForText("检查更新失败")
        BackendStandIn.putDict(VERSION_DICT, published)
        compose.tapButton("重试")
        compose.waitForText("当前已是最新版本")
    }

    private companion object {
        const val VERSION_DICT = "ylqs-app-new-Version-android"
    }
}
