package com.evrovo.qsdoctor

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** `qsdoctor://` links, kept until the home page is up and followed once, or at once while it is. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val compose = createEmptyComposeRule()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StandInRule()).around(compose)

    private val session = AppSession(compose)

    @Before
    fun agreed() {
        freshInstall()
        agreedBefore()
    }

    /** The next test class may expect a fresh install. */
    @After
    fun closeApp() {
        session.close()
        freshInstall()
    }

    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun linkThatStartsTheAppOpensItsPageOnceHomeIsUp() {
        session.launch(link("qsdoctor://evrovo.com/setting"))
        session.waitFor { session.route() == "/setting" }
        session.waitFor { session.shows("撤销同意隐私政策") }

        session.pressBack()
        session.waitFor { session.route() == "/home" }
        session.pass(1000)
        assertEquals("followed only once", "/home", session.route())
        assertNull(GlobalVm.deepLink)
    }

    /** While the app runs a link opens at once; a page outside the login-free list asks for a login first. */
    @Test
    fun linkWhileTheAppRunsOpensAtOnce() {
        session.launch()
        session.waitFor { session.route() == "/home" }

        session.newIntent(link("qsdoctor://evrovo.com/setting"))
        session.waitFor { session.shows("撤销同意隐私政策") }
        assertNull("nothing left for the next visit of home", GlobalVm.deepLink)

        session.pressBack()
        session.waitFor { session.route() == "/home" }
        session.newIntent(link("qsdoctor://evrovo.com/yq_home_index"))
        session.waitFor { session.route() == "/login" }
    }
}
