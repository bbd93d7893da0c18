/*
 * Signs in through the login page of MainActivity and follows the session from there. It covers
 * stored auth, requests carrying the qsc-token, token refresh and replay, logout on 401, a failed
 * refresh, settings logout, the web bridge's device-only logout, consent revocation, and analytics
 * with encrypted personal info. Each test checks the app's state through App.gvm() and UserRepo
 * against what BackendStandIn recorded. leaveAndReturn takes the activity from CREATED back to
 * RESUMED so that onResume asks for the badge again, which is how the expiry and 401 tests provoke
 * a request.
 */
package com.evrovo.qsdoctor

import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.evrovo.qsdoctor.feature.webview.WebInterface
import com.evrovo.qsdoctor.standin.BackendStandIn
import com.evrovo.qsdoctor.utils.PII_AES_KEY
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The session after login, token refresh and auth failure, log out, consent revoked, analytics. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class SessionJobsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StandInRule()).around(AgreedRule()).around(EnteredYiQuanRule()).around(compose).around(DumpOnFailure(compose))

    private val gvm get() = App.gvm()

    /**
     * Reads the auth kept in UserRepo; runBlocking because the repo call suspends.
     */
    private fun storedAuth() = runBlocking { gvm.userRepo().localAuth() }

    /** The user leaves the app and comes back to it (onResume asks for the message badge). */
    private fun leaveAndReturn() {
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        compose.idle()
    }

    /**
     * Flattens the view tree depth first, the view itself first, to find the WebView the settings
     * page embeds.
     */
    private fun View.allViews(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    /**
     * Passes once the app has dropped the login and the login page is on screen.
     */
    private fun loggedOutToTheLoginPage() = compose.waitUntil(10_000) {
        compose.idle(); !gvm.hasLogin.value && compose.shows(LOGIN_PAGE)
    }

    @Test
    fun loginKeepsTheAuthAndRefreshesUserVieidAndBadge() {
        compose.loginAs("13800000001")

        val token = gvm.token!!.qscToken!!.accessToken
        // The auth held in memory equals what UserRepo stored.
        assertEquals(gvm.token, storedAuth())
        // Each request made after login must carry the access token just issued.
        for (path in listOf("/health/doctor/base/getStatus", "/v2/marketing/client/user-mapping/get-vieid", "/v2/nova/client/site-message/badge")) {
            assertEquals(path, token, BackendStandIn.requests(path).last().headers["qsc-token"])
        }
        assertEquals("张明", gvm.userInfo.value?.name)
        assertEquals("d_m_a1b2c3d4", gvm.vieid.value)
        // The ME tab shows the unread count 2 once the badge request returns.
        compose.waitUntil(5_000) { compose.idle(); compose.onAllNodes(hasText("我的") and hasText("2")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aToolAndYiQuanAskedForBeforeLoginOpenAfterIt() {
        compose.waitForText("我的")
        val tool = "https://doctor.example/tools/calc"
        // Asking for a tool while signed out routes to the login page first.
        gvm.clickIndexAndTools(tool, true)
        compose.waitForText(LOGIN_PAGE)
        gvm.loginSuccessAction = 1 // what the YiQuan welcome dialog sets before it opens the login page

        compose.loginOnThePage("13800000001")

        val page = gvm.router()!!.nav.currentBackStackEntry!!
        // After login, the web view page opens with the requested URL, and no YiQuan status call
        // has been made yet.
        assertEquals("/web_view?url={url}&enableTitle={enableTitle}&title={title}", page.destination.route)
        assertEquals(tool, page.arguments?.getString("url"))
        assertTrue(BackendStandIn.requests("/yq/user/base/status").isEmpty())
        // Leaving the web page lets the pending YiQuan action run, which resets loginSuccessAction
        // to 0.
        gvm.router()!!.up()
        compose.waitUntil(5_000) { compose.idle(); BackendStandIn.requests("/yq/user/base/status").isNotEmpty() }
        assertEquals(0, gvm.loginSuccessAction)
    }

    @Test
    fun aCodeScannedBeforeLoginIsSubmittedAfterIt() {
        compose.waitForText("我的")
        // qrCode is called in the view model's scope as a scan would; the submission waits for
        // login.
        gvm.viewModelScope.launch { gvm.qrCode("https://d.app.example/invite?code=K7") }
        compose.waitForText(LOGIN_PAGE)
        assertTrue(BackendStandIn.requests("/marketing/client/invitation/membership/add").isEmpty())

        compose.loginOnThePage("13800000001")

        compose.waitUntil(5_000) { compose.idle(); BackendStandIn.requests("/marketing/client/invitation/membership/add").isNotEmpty() }
        val submit = BackendStandIn.requests("/marketing/client/invitation/membership/add").single()
        assertTrue(submit.body.contains("invite?code=K7"))
        // Submitted with the token of the new session.
        assertEquals(gvm.token!!.qscToken!!.accessToken, submit.headers["qsc-token"])
        assertEquals("", gvm.scanStr)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallReplayedOnce() {
        compose.loginAs("13800000001")
        val first = gvm.token!!
        val badges = BackendStandIn.requests("/v2/nova/client/site-message/badge").size

        // Moves BackendStandIn's clock 2 h plus 1 s ahead, so the token the app holds is expired
        // for the next badge call.
        BackendStandIn.advanceClock(2 * 3600 + 1)
        leaveAndReturn()
        // Two more badge calls: the one refused with the old token and its replay after the
        // refresh.
        compose.waitUntil(10_000) { compose.idle(); BackendStandIn.requests("/v2/nova/client/site-message/badge").size == badges + 2 }

        val refresh = BackendStandIn.requests("/med-passport/v2/auth/refresh_token").single()
        // The single refresh call carries both refresh tokens, qsc and med.
        assertTrue(refresh.body.contains(first.qscToken!!.refreshToken) && refresh.body.contains(first.medToken!!.refreshToken))
        val (expired, replayed) = BackendStandIn.requests("/v2/nova/client/site-message/badge").takeLast(2)
        assertEquals(first.qscToken!!.accessToken, expired.headers["qsc-token"])
        assertEquals(gvm.token!!.qscToken!!.accessToken, replayed.headers["qsc-token"])
        assertNotEquals(first, gvm.token)
        // Storage is written after the refresh, so the test waits for it instead of asserting at
        // once.
        compose.waitUntil(5_000) { compose.idle(); storedAuth() == gvm.token }
        // The old access token is marked revoked by the refresh.
        assertEquals("refreshed", BackendStandIn.issuedTokens().first { it.accessToken == first.qscToken!!.accessToken }.revoked)
        assertTrue(gvm.hasLogin.value)
    }

    @Test
    fun aRefreshThatFailsLogsOutToTheLoginPage() {
        compose.loginAs("13800000001")

        // 31 days ahead, the refresh itself is refused, so the app logs out after one refresh
        // attempt.
        BackendStandIn.advanceClock(31L * 24 * 3600)
        leaveAndReturn()
        loggedOutToTheLoginPage()

        assertEquals(1, BackendStandIn.requests("/med-passport/v2/auth/refresh_token").size)
        compose.waitUntil(5_000) { compose.idle(); storedAuth() == null }
    }

    @Test
    fun http401LogsOutWhenSignedInAndOpensTheLoginPageWhenNot() {
        compose.loginAs("13800000001")

        // Only the next badge call fails with 401; the call made on leaveAndReturn triggers it.
        BackendStandIn.failNext("/v2/nova/client/site-message/badge", 401)
        leaveAndReturn()
        loggedOutToTheLoginPage()
        assertTrue(toastShown("401 授权失败"))
        assertNull(gvm.token)

        // Back leaves the login page; then a 401 on the jpush report while signed out opens the
        // login page again, with no logout needed.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(5_000) { compose.idle(); !compose.shows(LOGIN_PAGE) }
        BackendStandIn.failNext("/yq/common/jpush/report/loadjg", 401)
        leaveAndReturn()
        compose.waitForText(LOGIN_PAGE)
    }

    @Test
    fun logoutFromSettingsEndsTheSessionOnTheServerAndOnTheDevice() {
        compose.loginAs("13800000001")
        val auth = gvm.token!!
        compose.tap("我的")
        compose.tap("设置")
        compose.tap("退出登录")
        compose.tap("确定")
        loggedOutToTheLoginPage()

        compose.waitUntil(5_000) { compose.idle(); BackendStandIn.requests("/med-passport/v2/auth/logout").isNotEmpty() }
        // The server logout names the session's access token, and every issued token is revoked as
        // logout.
        assertTrue(BackendStandIn.requests("/med-passport/v2/auth/logout").single().body.contains(auth.qscToken!!.accessToken))
        assertTrue(BackendStandIn.issuedTokens().all { it.revoked == "logout" })
        compose.waitUntil(5_000) { compose.idle(); storedAuth() == null }
        assertEquals("", gvm.vieid.value)
    }

    @Test
    fun theWebPagesBridgeLogsOutOnTheDeviceOnly() {
        compose.loginAs("13800000001")
        compose.tap("我的")
        compose.tap("设置")
        compose.tap("账号与安全")
        compose.idle(1000)
        // single() expects exactly one WebView in the window, the one on the account page.
        val web = compose.activity.window.decorView.allViews().filterIsInstance<WebView>().single()
        // what the page's script does
        (shadowOf(web).getJavascriptInterface("JSBridgeAndroid") as WebInterface).postMessage("""{"method":"clearAppAuth","callbackId":"c1"}""")
        loggedOutToTheLoginPage()
        // clearAppAuth ends the session on the device without a server logout call.
        assertTrue(BackendStandIn.requests("/med-passport/v2/auth/logout").isEmpty())
        compose.waitUntil(5_000) { compose.idle(); storedAuth() == null }
    }

    @Test
    fun revokingThePrivacyConsentLogsOutToTheProtocolPage() {
        compose.loginAs("13800000001")
        compose.tap("我的")
        compose.tap("设置")
        compose.tap("撤销同意隐私政策")
        compose.tap("确定")
        // Revoking consent lands on the protocol page and clears the login and the stored
        // agreement, with no server logout call.
        compose.waitForText("查看相关协议")

        assertFalse(gvm.hasLogin.value)
        compose.waitUntil(5_000) { compose.idle(); runBlocking { !gvm.userRepo().loadAgreementUserPrivacyProtocolStatus() } }
        assertTrue(BackendStandIn.requests("/med-passport/v2/auth/logout").isEmpty())
    }

    @Test
    fun theLoginIsTrackedAndThePersonalInformationReportedEncrypted() {
        val events = mutableListOf<String>()
        compose.waitForText("我的")
        // The listener is added after the first page, so events from the launch before it are not
        // counted; each event is kept as event/element_id.
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun trackEvent(json: JSONObject) {
                events += json.optString("event") + "/" + json.optJSONObject("properties")?.optString("element_id")
            }
            override fun login() {}
            override fun logout() {}
            override fun identify() {}
            override fun resetAnonymousId() {}
        })

        compose.loginAs("13800000001")
        assertTrue(events.toString(), events.containsAll(listOf("\$pageview/app_jk_login", "\$pageview/app_jk_home_index")))

        // Four personal info reports, one per field, arrive asynchronously.
        compose.waitUntil(5_000) { compose.idle(); BackendStandIn.personalInfoReports().size == 4 }
        // Decrypts each report with the app's own key, as AES/ECB/PKCS5 over Base64 without line
        // wraps, the way the content is expected to be encoded.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(PII_AES_KEY.toByteArray(), "AES")) }
        assertEquals(
            mapOf("user_id" to "10001", "avatar" to "", "name" to "张明", "phone" to "13800000001"),
            BackendStandIn.personalInfoReports().associate { it.key to String(cipher.doFinal(Base64.decode(it.content, Base64.NO_WRAP))) }
        )
    }
}
