/*
 * Drives the login page of MainActivity through SMS, voice and password login, registration,
 * protocol consent and the choice of account. Each outcome is checked against what BackendStandIn
 * recorded: requests, sent codes, issued tokens, the login log, protocol reports and users. The
 * rule chain starts BackendStandIn, stores the agreement, applies EnteredYiQuanRule, launches the
 * activity and dumps the screen on failure. The signed-in user is identified by matching the last
 * qsc-token header against the issued tokens.
 */
package com.evrovo.qsdoctor

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.evrovo.qsdoctor.standin.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** SMS and password login, registration, the protocol consent and the choice of account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class LoginJobsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StandInRule()).around(AgreedRule()).around(EnteredYiQuanRule()).around(compose).around(DumpOnFailure(compose))

    /**
     * Matches the protocol consent box; onNode needs it to be the only radio button on screen.
     */
    private val radio = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton)

    /** The qsc-token the app sent last; null before any. */
    private fun lastQscToken() = BackendStandIn.requests().lastOrNull { !it.headers["qsc-token"].isNullOrEmpty() }?.headers?.get("qsc-token")

    /**
     * single() fails unless exactly one issued qsc token carries this access token.
     */
    private fun userOf(qscToken: String?) = BackendStandIn.issuedTokens().single { it.kind == "qsc" && it.accessToken == qscToken }.userId

    @Test
    fun smsLoginFromTheMeTabSignsInTheAccountOfThePhone() {
        compose.loginAs("13800000001")

        val login = BackendStandIn.requests("/med-passport/v2/auth/mobile_login").single()
        assertTrue(login.body, login.body.contains("\"phone\":\"13800000001\""))
        // Checks that the token the app now sends belongs to user 10001, not just that some login
        // happened.
        assertEquals(10001L, userOf(lastQscToken()))
    }

    @Test
    fun wrongCodesAskForThePictureCaptchaAndTheVoiceCodeComesAfterItsWait() {
        compose.openLoginPage()
        compose.checkProtocolBox()
        Thread.sleep(600) // the app drops a tap within 500 ms (real time) of the last one, also an earlier test's
        // With no phone typed, the send is refused with a toast and no code is recorded.
        compose.tap("发送验证码") // no phone yet
        compose.waitUntil(5_000) { compose.idle(); toastShown("缺少参数 phone") }
        assertTrue(BackendStandIn.sentCodes().isEmpty())
        compose.type("输入手机号", "13800000001")
        compose.tap("发送验证码")
        // The button's label gives way to the countdown once the send succeeds.
        compose.waitUntil(5_000) { compose.idle(); !compose.shows("发送验证码") } // the countdown runs
        assertFalse("the voice code is offered only after the server's wait", compose.shows("语音验证码"))
        // Advances the looper 31 s so that the voice code offer appears before it is tapped.
        compose.idle(31_000)
        compose.tap("语音验证码")
        compose.tap("知道了")
        compose.waitUntil(5_000) { compose.idle(); BackendStandIn.sentCodes().any { it.channel == "voice" } }
        val voiceCode = BackendStandIn.lastSmsCode("13800000001")!!

        compose.type("输入短信验证码", "000000")
        // Three wrong codes, each answered by an error toast; reset clears the toast record so the
        // next wait sees a new one.
        repeat(3) {
            compose.tapButton("登录")
            compose.waitUntil(5_000) { compose.idle(); toastShown("验证码错误") }
            ShadowToast.reset()
        }
        // The field is now found by its value 000000, since the typed code replaced the
        // placeholder.
        compose.type("000000", voiceCode)
        compose.tapButton("登录")
        // After the failures, the right code alone does not sign in: the page asks for the picture
        // captcha.
        compose.waitForText("输入验证码")
        compose.type("输入验证码", compose.captchaText { captcha2.value })
        compose.tapButton("登录")

        compose.waitUntil(10_000) { compose.idle(); App.gvm().hasLogin.value && !compose.shows(LOGIN_PAGE) }
        // Five mobile_login calls: three wrong, one right but without the captcha, and one with
        // it.
        assertEquals(5, BackendStandIn.requests("/med-passport/v2/auth/mobile_login").size)
    }

    @Test
    fun passwordLoginNeedsTheRightPasswordAndAFreshCaptchaAndIsLogged() {
        compose.openLoginPage()
        compose.tap("使用密码登录")
        compose.checkProtocolBox()
        compose.type("输入手机号", "13800000001")
        compose.typePassword(0, "doctor@2024")
        compose.type("输入验证码", compose.captchaText { captcha.value })
        // Kept so that the second captchaText call waits until a captcha other than this one is
        // shown.
        val used = loginVm().captcha.value
        compose.tapButton("登录")
        compose.waitUntil(5_000) { compose.idle(); toastShown("手机号或密码错误") }
        assertFalse(App.gvm().hasLogin.value)

        // The password differs only in case from the rejected one.
        compose.typePassword(0, "Doctor@2024")
        compose.type("输入验证码", compose.captchaText(used) { captcha.value })
        compose.tapButton("登录")
        compose.waitUntil(10_000) { compose.idle(); App.gvm().hasLogin.value && !compose.shows(LOGIN_PAGE) }

        assertEquals(10001L, userOf(lastQscToken()))
        // The login log holds status 0 for the wrong password, then 1 for the right one.
        assertEquals(listOf("0", "1"), BackendStandIn.loginLog().map { asStatus(it["status"]) })
    }

    /**
     * The status may arrive as any Number type, so it is normalised: 1.0 and 1L both give "1".
     */
    private fun asStatus(v: Any?) = (v as Number).toLong().toString()

    @Test
    fun registrationCreatesTheAccountThatThenSignsInByPassword() {
        compose.openLoginPage()
        compose.tap("使用密码登录")
        compose.tap("去注册")
        // The system back leaves the register form for the login form, as the page's own back does.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText("去注册")
        compose.tap("去注册")
        compose.type("输入手机号", "13900000009")
        compose.tap("发送验证码")
        compose.waitUntil(5_000) { compose.idle(); BackendStandIn.lastSmsCode("13900000009") != null }
        compose.type("输入短信验证码", BackendStandIn.lastSmsCode("13900000009")!!)
        compose.typePassword(0, "doctor2025")
        compose.typePassword(1, "doctor2025")
        // doctor2025 has no upper case letter and no special character, so registration is refused
        // with the password rule toast.
        compose.tapButton("立即注册")
        compose.waitUntil(5_000) { compose.idle(); toastShown("密码至少8位，包含大小写字母、特殊字符、数字") }

        compose.typePassword(0, "Doctor#2025")
        compose.typePassword(1, "Doctor#2025")
        compose.tapButton("立即注册")
        // After registering, the page returns to the password form with the phone kept; only the
        // box, the password and the captcha are filled.
        compose.waitForText(LOGIN_PAGE)
        assertTrue(toastShown("注册成功"))
        compose.checkProtocolBox()
        compose.typePassword(0, "Doctor#2025")
        compose.type("输入验证码", compose.captchaText { captcha.value })
        compose.tapButton("登录")
        compose.waitUntil(10_000) { compose.idle(); App.gvm().hasLogin.value && !compose.shows(LOGIN_PAGE) }

        val account = BackendStandIn.users().single { it["phone"] == "13900000009" }
        // The new account, found by its phone, must be the one the last token belongs to.
        assertEquals(account["userId"], userOf(lastQscToken()))
    }

    @Test
    fun codeAndLoginWaitForTheProtocolConsentWhichIsReportedAfterLogin() {
        compose.openLoginPage()
        compose.waitForText("我已认真阅读，并同意《用户协议》《隐私政策》")
        compose.type("输入手机号", "13800000001")
        compose.tap("发送验证码")
        compose.waitForText("用户协议及隐私保护")
        // Declining closes the dialog and leaves the box unchecked, and no code is sent.
        compose.tap("不同意")
        assertFalse(compose.shows("用户协议及隐私保护"))
        compose.onNode(radio).assertIsNotSelected()
        assertNull(BackendStandIn.lastSmsCode("13800000001"))

        compose.tap("发送验证码")
        compose.tap("同意")
        compose.onNode(radio).assertIsSelected()
        compose.waitUntil(5_000) { compose.idle(); BackendStandIn.lastSmsCode("13800000001") != null }
        compose.type("输入短信验证码", BackendStandIn.lastSmsCode("13800000001")!!)
        compose.tapButton("登录")
        compose.waitUntil(10_000) { compose.idle(); BackendStandIn.protocolReports().isNotEmpty() }

        // Both protocol codes and versions are reported after login, in this order, for user
        // 10001.
        assertEquals(
            listOf("a5b3996628944e2a9354868d1ee517a1" to "v3", "b43df6e249a64b5cb490fddf59d93f62" to "v5"),
            BackendStandIn.protocolReports().map { it.code to it.protocolVersion }
        )
        assertTrue(BackendStandIn.protocolReports().all { it.userId == 10001L })
    }

    @Test
    fun aPhoneWithSeveralAccountsSignsInTheOneChosen() {
        compose.openLoginPage()
        compose.type("输入手机号", "13800000002")
        compose.checkProtocolBox()
        compose.tap("发送验证码")
        compose.waitUntil(5_000) { compose.idle(); BackendStandIn.lastSmsCode("13800000002") != null }
        compose.type("输入短信验证码", BackendStandIn.lastSmsCode("13800000002")!!)
        compose.tapButton("登录")
        // A phone with two accounts gets a choice dialog, and nobody is signed in yet.
        compose.waitForText("选择登录用户")
        assertTrue(compose.shows("id:10002") && compose.shows("id:10003"))
        assertFalse(App.gvm().hasLogin.value)

        // Two login buttons match, the page's and the dialog's; index 1 is taken as the dialog's.
        val dialogLogin = compose.onAllNodes(hasText("登录") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        dialogLogin[1].performClick()
        // Login with no account chosen is refused with a toast.
        compose.waitUntil(5_000) { compose.idle(); toastShown("请选择登录用户") }
        compose.tap("李华（社区门诊）")
        Thread.sleep(500) // PrimaryButton takes one tap per 500 ms (of the wall clock)
        dialogLogin[1].performClick()
        compose.waitUntil(10_000) { compose.idle(); App.gvm().hasLogin.value && !compose.shows(LOGIN_PAGE) }

        // The chosen name decides the account: 10003 is signed in, not 10002.
        assertEquals(10003L, userOf(lastQscToken()))
        assertEquals("李华（社区门诊）", App.gvm().userInfo.value?.name)
    }
}
