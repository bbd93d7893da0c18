package com.evrovo.qsdoctor

import android.os.Looper
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.evrovo.qsdoctor.repo.local.UserLocalService
import com.evrovo.qsdoctor.standin.BackendStandIn
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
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
import java.time.Duration

/** On a fresh install the splash page gives way to the privacy-protocol page, where the user agrees or not. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StandInRule()).around(compose)

    private fun protocolPageShown() = compose.onAllNodesWithText("查看相关协议").fetchSemanticsNodes().isNotEmpty()

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Polls for up to 10 seconds. Each poll moves main-looper time by 100 ms, so a delay on the
     * splash page can elapse while waiting.
     */
    private fun waitUntilShown(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    /**
     * Blocks on the DataStore read so that the assertion sees the value the app wrote.
     */
    private fun storedAgreement() = runBlocking {
        UserLocalService(RuntimeEnvironment.getApplication(), Moshi.Builder().build()).getAgreementUserPrivacyProtocolStatus()
    }

    @Test
    fun freshInstallGoesFromSplashToTheProtocolPage() {
        compose.waitForIdle()
        assertTrue("the splash page comes first", !protocolPageShown())
        waitUntilShown { protocolPageShown() }
    }

    /** Declining first (the dialog's "拒绝") is the harmless mistake: the user stays, and can still agree. */
    @Test
    fun declineKeepsTheUserOnTheProtocolPageAndAgreeingOpensHome() {
        waitUntilShown { shows("同意并继续") }
        compose.onNodeWithText("拒绝").performClick()
        waitUntilShown { !shows("同意并继续") }
        assertTrue(protocolPageShown())
        assertFalse(storedAgreement())
        assertEquals("nothing goes to the servers before the agreement", emptyList<String>(), BackendStandIn.requests().map { it.path })

        // The agree button is reached again through this link, after the decline closed the
        // dialog.
        compose.onNodeWithText("查看相关协议").performClick()
        // The agree button takes taps (a pointer-input tap detector), not a semantics click action.
        compose.onNodeWithText("同意并继续").performTouchInput { click() }
        waitUntilShown { shows("首页") && shows("我的") }
        assertTrue(storedAgreement())
        // Agreeing starts exactly one version check, and the dict request carries the app version
        // key in its body.
        assertEquals(1, BackendStandIn.requests("/v2/marketing/client/app/base/app-version/update-info").size)
        assertTrue(BackendStandIn.requests("/marketing/client/dict/get").any { "ylqs-app-1000-App-Version:1.2.6" in it.body })
    }
}
