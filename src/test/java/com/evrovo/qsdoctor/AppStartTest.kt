package com.evrovo.qsdoctor

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J6/J7: on a fresh install the splash page gives way to the privacy-protocol page. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun protocolPageShown() = compose.onAllNodesWithText("查看相关协议").fetchSemanticsNodes().isNotEmpty()

    @Test
    fun freshInstallGoesFromSplashToTheProtocolPage() {
        compose.waitForIdle()
        assertTrue("the splash page comes first", !protocolPageShown())
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            protocolPageShown()
        }
    }
}
