package com.evrovo.qsdoctor

import android.app.NotificationManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cn.jpush.android.api.JPushInterface
import com.evrovo.qsdoctor.standin.BackendStandIn
import com.tencent.bugly.crashreport.CrashReport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import kotlin.concurrent.thread

/** App start and SDK set-up, MainActivity and its Compose host, the crash handler set up at start. */
@RunWith(RobolectricTestRunner::class)
class StartupAppTest {
    private val compose = createEmptyComposeRule()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StandInRule()).around(compose)

    /**
     * Drives the launch, waits, route reads and leave/return cycles for every test in this class.
     */
    private val session = AppSession(compose)

    /** The next test class may expect a fresh install. */
    @After
    fun closeApp() {
        // Closing before freshInstall clears the stores, so the next class starts from an empty
        // install.
        session.close()
        freshInstall()
    }

    private fun ridReports() = BackendStandIn.requests("/yq/common/jpush/report/loadjg")

    /** Bugly and JPush start only after the user agrees on the protocol page, then the rid is reported. */
    @Test
    fun sdksStartOnlyOnceThePrivacyAgreementIsGiven() {
        freshInstall()
        session.launch()
        session.waitFor { session.shows("查看相关协议") }
        // A leave-and-return before consent must trigger neither SDK nor any report; this shows
        // the return path does not start them on its own.
        session.leaveAndComeBack()
        assertEquals("no push registration before the agreement", "", JPushInterface.getRegistrationID(session.app))
        assertNotSame("no crash reporting before the agreement", session.app, CrashReport.getContext())
        assertTrue("nothing reported before the agreement", ridReports().isEmpty())

        compose.onNodeWithText("查看相关协议").performClick()
        session.waitFor { session.shows("同意并继续") }
        compose.onNodeWithText("同意并继续").performClick()
        session.waitFor { session.route() == "/home" }
        // After consent and home, JPush holds a non-empty registration ID and Bugly's context is
        // the application.
        val rid = JPushInterface.getRegistrationID(session.app)
        assertTrue("JPush registered", rid.isNotEmpty())
        assertSame("Bugly set up with the app", session.app, CrashReport.getContext())

        session.leaveAndComeBack()
        // The rid report is sent only on the next return to the app, and while signed out it has
        // no user ID and no badge request is made.
        session.waitFor { BackendStandIn.jpushReports().isNotEmpty() }
        assertEquals(rid, BackendStandIn.jpushReports().single().rid)
        assertEquals("no user signed in", null, BackendStandIn.jpushReports().single().userId)
        assertTrue("no badge asked while signed out", BackendStandIn.requests("/v2/nova/client/site-message/badge").isEmpty())
    }

    /** Splash first, then home with the unread count; coming back sets the push flag, reports the rid, refreshes the badge. */
    @Test
    fun comingBackToTheAppReportsPushStateAndRefreshesTheBadge() {
        freshInstall()
        agreedBefore()
        signedInBefore("13800000001")
        session.launch()
        assertEquals("splash_page", session.route())
        session.waitFor { session.route() == "/home" && session.shows("我的") }
        // substring = false matches only the exact text "2", so a number such as "12" does not
        // count as the unread badge.
        session.waitFor { session.shows("2", substring = false) }
        assertTrue("notifications are on", App.gvm().hasPushPermissions.value)

        BackendStandIn.sendSiteMessage(10001, "新任务")
        // A new site message and disabled notifications, then a return: the badge becomes 3 and
        // the push flag follows the system setting.
        shadowOf(session.app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        session.leaveAndComeBack()
        session.waitFor { session.shows("3", substring = false) }
        assertFalse("push permission flag follows the system", App.gvm().hasPushPermissions.value)
        session.waitFor { BackendStandIn.jpushReports().isNotEmpty() }
        val report = BackendStandIn.jpushReports().single()
        assertEquals(JPushInterface.getRegistrationID(session.app), report.rid)
        assertEquals(10001L, report.userId)
        assertEquals("launcher badge", 3, session.app.getSharedPreferences("jpush_stand_in", 0).getInt("badge_number", -1))
    }

    /** The handler set up at start takes a worker thread's crash, and the app goes on. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun crashHandlerSetUpAtStartTakesUncaughtExceptions() {
        val reachedSystem = mutableListOf<Throwable>()
        // Installed before the app exists (lazy application), so the test sees whether the app's
        // own handler, set at start, takes the crash instead.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> reachedSystem += e }
        freshInstall() // the app starts here
        session.launch()
        // join() makes the worker's crash finish being handled before the list is checked; the app
        // must then still reach the protocol page.
        thread { throw IllegalStateException("worker failed") }.join()
        assertTrue("the app's handler took it", reachedSystem.isEmpty())
        session.waitFor { session.shows("查看相关协议") }
    }
}
