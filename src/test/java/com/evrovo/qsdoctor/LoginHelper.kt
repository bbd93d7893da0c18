package com.evrovo.qsdoctor

import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.lifecycle.ViewModelProvider
import com.evrovo.qsdoctor.feature.login.LoginVm
import com.evrovo.qsdoctor.repo.remote.model.Captcha
import com.evrovo.qsdoctor.standin.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A text only the login page (SMS and password forms) shows. */
const val LOGIN_PAGE = "未注册用户将自动创建账号"

/** A screen tall enough for the longest page (settings) without scrolling. */
const val TALL_SCREEN = "w360dp-h1400dp"

typealias AppRule = AndroidComposeTestRule<*, *>

/**
 * Before the launch: the privacy agreement stored the way the app stores it (its UserRepo over the
 * DataStore), and no auth left from an earlier test. After the test the store is as on a fresh
 * install again: the DataStore outlives the test's application within one test process. Goes
 * between StandInRule and the compose rule.
 */
class AgreedRule(private val agreed: Boolean = true) : ExternalResource() {
    override fun before() = store(agreed)

    override fun after() = store(false)

    private fun store(agree: Boolean) = runBlocking {
        val repo = App.gvm().userRepo()
        repo.clearUserInfo()
        repo.saveAgreementUserPrivacyProtocolStatus(agree)
    }
}

/** Lets the main looper run for [ms] (delays, coroutines, recomposition). */
fun AppRule.idle(ms: Long = 100) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    waitForIdle()
}

/** Lets the looper run until [text] is on any root of the screen (at most [ms] of the wall clock). */
fun AppRule.waitForText(text: String, ms: Long = 10_000) = waitUntil(ms) {
    idle()
    shows(text)
}

/** Whether [text] is on the screen (as a node's text, merged or not). */
fun AppRule.shows(text: String) = listOf(true, false).any {
    onAllNodesWithText(text, substring = true, useUnmergedTree = it).fetchSemanticsNodes().isNotEmpty()
}

/** The text field showing [placeholder] (or [placeholder] as its value). */
fun AppRule.field(placeholder: String): SemanticsNodeInteraction = onNode(hasSetTextAction() and hasText(placeholder))

fun AppRule.tap(text: String) {
    onNodeWithText(text, useUnmergedTree = true).performClick()
    idle()
}

/** The button labelled [text] (a page title may carry the same text). */
fun AppRule.tapButton(text: String) {
    Thread.sleep(500) // PrimaryButton takes one tap per 500 ms (of the wall clock)
    onNode(hasText(text) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
    idle()
}

/** Replaces the text of the field showing [placeholder] (or [placeholder] as its value). */
fun AppRule.type(placeholder: String, text: String) {
    field(placeholder).performTextReplacement(text)
    idle()
}

/** Replaces the text of the [index]th password field of the page (their text is masked). */
fun AppRule.typePassword(index: Int, text: String) {
    onAllNodes(hasSetTextAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.Password))[index].performTextReplacement(text)
    idle()
}

/** The login page's view model, to wait for what it loads. */
fun loginVm(): LoginVm = ViewModelProvider(App.gvm().router()!!.nav.currentBackStackEntry!!)[LoginVm::class.java]

/**
 * The text of the picture captcha the login page shows ([shown]), once one other than [old] has
 * arrived: the stand-in's last issued captcha.
 */
fun AppRule.captchaText(old: Captcha? = null, shown: LoginVm.() -> Captcha?): String {
    waitUntil(5_000) { idle(); loginVm().shown().let { it != null && it !== old } }
    return BackendStandIn.lastCaptchaText()!!
}

/** Whether a toast with [text] was shown (other pages may toast in between). */
fun toastShown(text: String): Boolean = ShadowToast.showedToast(text)

/** Every root (page and dialogs) as text, for failure messages. */
fun AppRule.screen(): String =
    onAllNodes(isRoot()).fetchSemanticsNodes().indices.joinToString("\n") { onAllNodes(isRoot())[it].printToString(Int.MAX_VALUE) }

/** From the start of the app (agreement in place): home, then the login page through the "我的" tab. */
fun AppRule.openLoginPage() {
    waitForText("我的")
    tap("我的")
    waitForText(LOGIN_PAGE)
}

/** The protocol consent box of the login page. */
fun AppRule.checkProtocolBox() {
    Thread.sleep(600) // the app drops a tap within 500 ms (real time) of the last one
    onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton)).performClick()
    idle()
}

/**
 * Signs in by SMS code as a user would: login page from the home page, phone, the code the
 * stand-in "sent", protocol box, login; back on the page that opened the login page.
 */
fun AppRule.loginAs(phone: String) {
    openLoginPage()
    loginOnThePage(phone)
}

/** [loginAs] on the login page already open (its protocol box not yet checked). */
fun AppRule.loginOnThePage(phone: String) {
    type("输入手机号", phone)
    checkProtocolBox()
    Thread.sleep(600) // the app drops a tap within 500 ms (real time) of the last one
    tap("发送验证码")
    waitUntil(5_000) { idle(); BackendStandIn.lastSmsCode(phone) != null }
    type("输入短信验证码", BackendStandIn.lastSmsCode(phone)!!)
    tapButton("登录")
    waitUntil(10_000) { idle(); App.gvm().hasLogin.value && !shows(LOGIN_PAGE) }
}

/** Prints the screen and the requests the stand-in received when a test fails. */
class DumpOnFailure(private val compose: AppRule) : TestWatcher() {
    override fun failed(e: Throwable?, description: Description?) {
        println("SCREEN at failure:\n" + runCatching { compose.screen() }.getOrElse { it.toString() })
        println("REQUESTS: " + BackendStandIn.requests().map { it.path })
    }
}
