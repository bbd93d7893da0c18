package com.evrovo.qsdoctor

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import com.evrovo.qsdoctor.jpush.PushMessageService
import com.evrovo.qsdoctor.standin.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Push notification taps (the JPush receiver and vendor-channel intent extras) and push
 * arrival, vendor registration and the badge, for the seed's doctor 10001 (unread messages 1 and 2).
 * The push service is a host part: the tests call the receiver's callbacks as it would.
 */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private val compose = createEmptyComposeRule()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StandInRule()).around(compose)

    private val session = AppSession(compose)
    private val receiver = PushMessageService()

    @Before
    fun signedIn() {
        freshInstall()
        agreedBefore()
        signedInBefore("13800000001")
    }

    /** The next test class may expect a fresh install. */
    @After
    fun closeApp() {
        session.close()
        freshInstall()
    }

    private fun notification(extras: String) = NotificationMessage().apply {
        notificationId = 1
        notificationTitle = "站内信"
        notificationContent = "您有一条新消息"
        notificationExtras = extras
    }

    private fun read(id: Int) = BackendStandIn.siteMessages(10001).first { it.id == id }.read

    private fun startAtHome(intent: Intent = Intent(Intent.ACTION_MAIN)) {
        session.launch(intent)
        session.waitFor { session.route() == "/home" }
    }

    /** A tap while the app is in front reports the message read and opens its in-app page. */
    @Test
    fun tapInFrontReportsReadAndOpensTheAppPage() {
        startAtHome()
        receiver.onNotifyMessageOpened(session.app, notification("""{"jumpType":1,"linkUrl":"/setting","needReport":1,"messageId":1}"""))
        session.waitFor { session.shows("撤销同意隐私政策") }
        session.waitFor { read(1) }
        assertFalse(read(2))
    }

    /** A tap while the app is not running starts it with the tap's fields; the web page opens after home. */
    @Test
    fun tapWhileTheAppIsNotRunningStartsItAndOpensTheWebPage() {
        receiver.onNotifyMessageOpened(session.app, notification("""{"jumpType":2,"linkUrl":"h5.example/news?id=3","needReport":1,"messageId":2}"""))
        val started = shadowOf(session.app as Application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)

        session.launch(started)
        session.waitFor { session.webViewUrl()?.startsWith("https://h5.example/news?id=3") == true }
        session.waitFor { read(2) }
        assertFalse(read(1))
    }

    /**
     * Vendor channel: the system opens MainActivity with the JPush JSON; the app had been closed
     * with back before. needReport 0 asks for no read report.
     */
    @Test
    fun vendorChannelOpenAfterTheAppWasClosed() {
        startAtHome()
        session.close()
        val open = Intent(Intent.ACTION_MAIN).putExtra(
            "JMessageExtra",
            """{"msg_id":"m-1","rom_type":5,"n_title":"站内信","n_content":"新消息","n_extras":{"jumpType":1,"linkUrl":"/setting","needReport":0,"messageId":1}}"""
        )
        session.launch(open)
        session.waitFor { session.shows("撤销同意隐私政策") }
        assertTrue(BackendStandIn.requests("/v2/nova/client/site-message/read-report").isEmpty())
    }

    /** Extras that are not JSON, or name no page, make a tap do nothing (no page, no report). */
    @Test
    fun tapWithBrokenOrIncompleteExtrasDoesNothing() {
        startAtHome()
        receiver.onNotifyMessageOpened(session.app, notification("""{"jumpType":1,"linkUrl":"/setting""""))
        receiver.onNotifyMessageOpened(session.app, notification("""{"jumpType":1,"needReport":1,"messageId":1}"""))
        session.pass(1000)
        assertEquals("/home", session.route())
        assertTrue(BackendStandIn.requests("/v2/nova/client/site-message/read-report").isEmpty())
    }

    /** An arriving push refreshes the ME tab count and the launcher badge; a vendor token reports the rid. */
    @Test
    fun arrivalRefreshesTheBadgeAndVendorRegistrationReportsTheRid() {
        startAtHome()
        session.waitFor { session.shows("2", substring = false) }
        BackendStandIn.sendSiteMessage(10001, "新任务：糖尿病科普视频")
        receiver.onNotifyMessageArrived(session.app, notification("""{"jumpType":1,"linkUrl":"/setting"}"""))
        session.waitFor { session.shows("3", substring = false) }
        assertEquals(3, session.app.getSharedPreferences("jpush_stand_in", 0).getInt("badge_number", -1))

        val vendorToken = CmdMessage().apply {
            cmd = 10000
            extra = Bundle().apply {
                putString("token", "vivo-token-1")
                putInt("platform", 5)
            }
        }
        receiver.onCommandResult(session.app, vendorToken)
        assertEquals("vivo", App.gvm().thirdPartyChannel)
        session.waitFor { BackendStandIn.jpushReports().isNotEmpty() }
        assertEquals(JPushInterface.getRegistrationID(session.app), BackendStandIn.jpushReports().single().rid)
        assertEquals(10001L, BackendStandIn.jpushReports().single().userId)
    }
}
