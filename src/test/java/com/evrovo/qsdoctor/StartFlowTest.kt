package com.evrovo.qsdoctor

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.evrovo.qsdoctor.repo.local.UserLocalService
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.standin.BackendStandIn
import com.squareup.moshi.Moshi
import java.security.Permission
import java.time.Duration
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

/**
 * The splash of a user who agreed earlier: init, version check, home config → home or its toolbox tab,
 * and the forced-update dialog. Each test sets the servers up, then starts MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val compose = createEmptyComposeRule()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StandInRule()).around(compose)

    private val homeConfigLabel = "ylqs-app-1000-App-Version:1.2.6-App-Platform:android"
    private val versionPath = "/v2/marketing/client/app/base/app-version/update-info"

    /** The agreement stored as on an earlier run, then the app started. */
    private fun startAgreed(): ActivityScenario<MainActivity> {
        // The local store's save is a suspend call, so it is run with runBlocking; it must finish
        // before launch so the splash sees an earlier agreement.
        runBlocking {
            UserLocalService(RuntimeEnvironment.getApplication(), Moshi.Builder().build()).saveAgreementUserPrivacyProtocolStatus(true)
        }
        return ActivityScenario.launch(MainActivity::class.java)
    }

    private fun idle(ms: Long = 100) {
        // Moves the paused main looper on by ms of simulated time, then lets Compose settle; the
        // default of 100 ms is one polling step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        compose.waitForIdle()
    }

    /**
     * The unmerged tree is searched so that text inside merged nodes (buttons, rows) still
     * matches.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = compose.waitUntil(10_000) { idle(); shows(text) }

    /**
     * Prints every root, because dialogs are separate windows; the output serves as the assertion
     * message when a check fails.
     */
    private fun screen() = compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices
        .joinToString("\n") { compose.onAllNodes(isRoot())[it].printToString(Int.MAX_VALUE) }

    @Test
    fun agreedUserGoesFromTheSplashToHomeWithTheServersConfig() = startAgreed().use {
        idle(1500)
        // At 1.5 s the splash must still be showing, because it holds for at least 2 s.
        assertFalse("the splash stays at least 2 s", shows("我的"))
        waitFor("首页")
        assertTrue(screen(), shows("医圈") && !shows("查看相关协议") && !shows("发现新版本"))
        assertEquals("true", App.gvm().homepageConfig.value?.isShow)
        assertTrue(BackendStandIn.requests("/marketing/client/dict/get").any { it.body == "{\"dictLabel\":\"$homeConfigLabel\"}" })
        // Exactly one version check is made during the start.
        assertEquals(1, BackendStandIn.requests(versionPath).size)
    }

    @Test
    fun aConfigThatHidesTheHomePageOpensTheToolboxTab() {
        // A config with is_show "false" makes the splash open home on the toolbox tab, whose order
        // is the selected tab index.
        BackendStandIn.putDict(homeConfigLabel, """{"homepage":{"is_show":"false","toolbox":"true"}}""")
        startAgreed().use {
            waitFor("工具箱")
            assertFalse(screen(), shows("首页"))
            assertEquals(HomeTab.TOOLBOX.order, App.gvm().currentHomeTabIndex.value)
        }
    }

    @Test
    fun withoutAHomeConfigForThisVersionTheSplashStillOpensHomeOnItsMeTab() {
        // With no config entry for this label, the start still completes and lands on the Me tab.
        BackendStandIn.removeDict(homeConfigLabel)
        startAgreed().use {
            waitFor("我的")
            assertEquals(HomeTab.ME.order, App.gvm().currentHomeTabIndex.value)
        }
    }

    @Test
    fun aForcedUpdateShowsTheDialogWhoseButtonsOpenTheMarketOrExit() {
        // A minimum supported version of 1.3.0, above the 1.2.6 that the home-config label
        // carries, makes the update forced.
        BackendStandIn.publishAppVersion("1.3.0", minSupportedVersion = "1.3.0", desc = "修复已知问题")
        startAgreed().use { scenario ->
            waitFor("发现新版本")
            assertTrue(screen(), shows("v1.3.0") && shows("修复已知问题"))

            compose.onNodeWithText("立即更新").performClick()
            var started: Intent? = null
            // The started intent is read from the activity's shadow inside onActivity, on the main
            // thread.
            scenario.onActivity { started = shadowOf(it).nextStartedActivity }
            assertEquals(Intent.ACTION_VIEW, started?.action)
            assertEquals("market://details?id=com.evrovo.ylqs", started?.dataString)

            // The click action itself (performClick's tap would end in a coroutine, away from the test).
            assertEquals(0, exitStatusOf { compose.onNodeWithText("退出应用").performSemanticsAction(SemanticsActions.OnClick) })
        }
    }

    @Test
    fun aFailedVersionCheckDoesNotHoldUpTheStart() {
        // Only the next version request fails with 500; the test checks that home still opens and
        // no update dialog shows even 1 s later.
        BackendStandIn.failNext(versionPath, 500)
        startAgreed().use {
            waitFor("首页")
            idle(1000)
            assertFalse(screen(), shows("发现新版本"))
        }
    }

    /** Runs [block] and returns the status it asked the JVM to exit with (the exit itself is refused). */
    @Suppress("DEPRECATION")
    private fun exitStatusOf(block: () -> Unit): Int? {
        // A SecurityException subclass, so a refused exit looks like any other refusal and can be
        // found by type in the cause chain.
        class Exit(val status: Int) : SecurityException()
        val before = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            /**
             * All other permission checks pass, so code running under this manager is blocked only
             * at System.exit.
             */
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw Exit(status)
        })
        return try {
            block()
            // Null when the block ended without asking to exit.
            null
        } catch (e: Throwable) {
            // The exit may reach here wrapped by other exceptions, so the whole cause chain is
            // searched; any other failure is rethrown unchanged.
            generateSequence(e) { it.cause }.filterIsInstance<Exit>().firstOrNull()?.status ?: throw e
        } finally {
            // Always restored, so later tests run under the earlier security manager.
            System.setSecurityManager(before)
        }
    }
}
