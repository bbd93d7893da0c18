package com.evrovo.qsdoctor

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.evrovo.qsdoctor.repo.remote.model.AuthInfo
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaLoginV2Params
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaV2Params
import com.evrovo.qsdoctor.standin.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Runs MainActivity the way the system does (start, leave and come back, a new intent, closing it)
 * and reads what it shows, for the start-up, deep-link and push tests.
 */
class AppSession(private val compose: ComposeTestRule) {
    private var controller: ActivityController<MainActivity>? = null

    val app: App get() = ApplicationProvider.getApplicationContext()

    /** Starts MainActivity with [intent] (the launcher's when none is given). */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)) {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent.setClass(app, MainActivity::class.java)).setup()
    }

    /** The user goes to another app and back: onStop, then onStart and onResume. */
    fun leaveAndComeBack() {
        controller!!.pause().stop()
        idle()
        controller!!.restart().resume()
        idle()
    }

    /** An intent for the running MainActivity (it is singleTask). */
    fun newIntent(intent: Intent) {
        controller!!.newIntent(intent)
        idle()
    }

    fun pressBack() {
        controller!!.get().onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /** The activity is finished and destroyed (the user backed out of the app); the process stays. */
    fun close() {
        controller?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        controller = null
        idle()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.waitForIdle()
    }

    /** Lets looper time and network replies pass until [condition] holds. */
    fun waitFor(condition: () -> Boolean) = compose.waitUntil(20_000) {
        idle()
        condition()
    }

    /** Lets [millis] of looper time pass (the app's delays and the replies in flight). */
    fun pass(millis: Long) {
        repeat((millis / 100).toInt()) {
            idle()
            Thread.sleep(5)
        }
    }

    fun route(): String? = App.gvm().router()?.nav?.currentDestination?.route

    fun shows(text: String, substring: Boolean = true) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()

    /** The address the page's WebView last loaded, null without a WebView. */
    fun webViewUrl(): String? = controller?.get()?.window?.decorView?.let(::findWebView)?.let { shadowOf(it).lastLoadedUrl }

    private fun findWebView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }
}

/** A fresh install in a new process: the stores emptied (clearAppStores) and the statics that outlive one test's app reset. */
fun freshInstall() {
    clearAppStores()
    GlobalVm.deepLink = null
    MainActivity.isHide = true
}

/** An install whose user agreed to the privacy protocol earlier: the flag as the app stores it. */
fun agreedBefore() = runBlocking { App.gvm().userRepo().saveAgreementUserPrivacyProtocolStatus(true) }

/** A session from the stand-in's SMS login, kept as the app keeps it after a login. */
fun signedInBefore(phone: String) = runBlocking {
    val repo = App.gvm().userRepo()
    val clientId = App.gvm().loadClientId()
    repo.getSmsCaptchaV2(SmsCaptchaV2Params(clientId = clientId, phone = phone))
    val data = repo.smsLoginV2(SmsCaptchaLoginV2Params(clientId = clientId, phone = phone, smsCode = BackendStandIn.lastSmsCode(phone)!!)).data!!
    repo.saveAuth(AuthInfo(data.medToken, data.qscToken, data.grayscaleEnabled, data.grayscaleType))
}
