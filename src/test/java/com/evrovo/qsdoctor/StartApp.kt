package com.evrovo.qsdoctor

import android.os.Looper
import androidx.compose.ui.test.click
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start command (README, "Start the app here"), not a test: surefire's default pattern leaves it
 * out. Starts the backend stand-in, launches MainActivity under Robolectric on a fresh install and
 * writes what the screen shows (the Compose semantics tree of every window) to target/start-app.txt:
 * the splash, the privacy-protocol page, then the home page after agreeing as a user would.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StandInRule()).around(compose)

    private val out = StringBuilder()

    private fun idle(ms: Long) = repeat((ms / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.waitForIdle()
    }

    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        idle(100)
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun show(title: String) {
        out.append("\n===== $title =====\n")
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices.forEach {
            out.append(compose.onAllNodes(isRoot())[it].printToString(Int.MAX_VALUE)).append('\n')
        }
    }

    @Test
    fun start() {
        compose.waitForIdle()
        show("1. Splash (the logo)")
        waitFor("同意并继续")
        show("2. Privacy-protocol page with its dialog (a fresh install, after the splash's 2 s)")
        compose.onNodeWithText("同意并继续").performTouchInput { click() }
        waitFor("我的")
        idle(2000)
        show("3. Home, after tapping 同意并继续")
        File("target/start-app.txt").writeText(out.toString())
        println(out)
    }
}
