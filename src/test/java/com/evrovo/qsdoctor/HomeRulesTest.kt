/*
 * Launches MainActivity under Robolectric and checks home rules: the welcome dialog's weekly and
 * total show counts kept in UserRepo, and that the work tab and a scan wait for login. The rule
 * chain fixes the order: StandInRule, then AgreedRule, then a watcher that calls before() with the
 * test's method name, then the compose rule that launches the activity. Because of that order, the
 * seeded counts are in the store before the app reads them.
 */
package com.evrovo.qsdoctor

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.evrovo.qsdoctor.standin.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules the home jobs rest on: the welcome dialog's limits, login gating. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class HomeRulesTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /** What each test has stored before the launch. */
    private fun before(test: String): Unit = runBlocking<Unit> {
        val repo = App.gvm().userRepo()
        // Tests not named here store nothing beyond what AgreedRule stores.
        when (test) {
            "theWelcomeDialogKeepsToItsWeeklyLimit" -> {
                repo.saveYQDialogWeekShowNumber(2) // shown twice this week, once in all: not again this week
                repo.saveYQDialogShowNumber(1)
                repo.saveYQDialogShowTime(System.currentTimeMillis() - 3600_000)
            }
            "aWeekLaterTheWelcomeDialogShowsAgainAndCountsOnInTotal" -> {
                repo.saveYQDialogShowNumber(2)
                repo.saveYQDialogWeekShowNumber(2)
                // Eight days back, past a week: the test expects the weekly count to restart at 1
                // and the total to go from 2 to 3.
                repo.saveYQDialogShowTime(System.currentTimeMillis() - 8 * 24 * 3600_000L)
            }
            "theWorkTabAsksForLoginAndAScanWaitsForIt" -> beenToYiQuanBefore()
        }
    }

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StandInRule()).around(AgreedRule()).around(object : TestWatcher() {
        // Runs after AgreedRule has stored consent and before the compose rule launches the
        // activity.
        override fun starting(description: Description) = before(description.methodName)
    }).around(compose).around(DumpOnFailure(compose))

    private val gvm get() = App.gvm()

    private fun home() = compose.home()

    @Test
    fun theWelcomeDialogKeepsToItsWeeklyLimit() {
        home()
        // Gives the dialog 1.5 s of looper time to appear; the total count must stay at 1, so it
        // was not shown again.
        compose.idle(1500)
        assertFalse(gvm.yqDialogWelcomeShow.value)
        runBlocking { assertEquals(1, gvm.userRepo().loadYQDialogShowNumber()) }
    }

    @Test
    fun aWeekLaterTheWelcomeDialogShowsAgainAndCountsOnInTotal() {
        home()
        compose.waitFor { gvm.yqDialogWelcomeShow.value }
        compose.waitFor { runBlocking { gvm.userRepo().loadYQDialogShowNumber() == 3 && gvm.userRepo().loadYQDialogWeekShowNumber() == 1 } }
    }

    @Test
    fun theWorkTabAsksForLoginAndAScanWaitsForIt() {
        home()
        compose.tap("工作台")
        compose.waitForText(LOGIN_PAGE)
        compose.activity.onBackPressedDispatcher.onBackPressed()
        home()
        compose.grantCamera()
        compose.tap("扫一扫")
        compose.scannerReads(ENT002)
        compose.waitForText(LOGIN_PAGE)
        // The scanned code is held, not sent, until login.
        assertTrue(BackendStandIn.requests("/marketing/client/invitation/membership/add").isEmpty())
        compose.loginOnThePage(DOCTOR)
        compose.waitFor { gvm.workRouteType.value == 5L }
        assertEquals(ENT002, requestBody("/marketing/client/invitation/membership/add").getString("invitationUrl"))
    }
}
