/*
 * Drives the app's web pages under Robolectric without loading any real content. Each test
 * launches MainActivity through startAtHome, opens a page through the global router, and then
 * inspects the attached WebView's shadow: its last loaded URL or data, its settings, its clients
 * and the script it last evaluated. post sends bridge messages the way a page script would and
 * reads back the answer script. idle advances the main looper and Compose together, and waitFor
 * polls it, so every navigation or post must be followed by idling before assertions read state.
 * Backend traffic is checked through BackendStandIn.requests.
 */
package com.evrovo.qsdoctor

import android.Manifest
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.evrovo.qsdoctor.feature.destinations.ProtocolDetailPageDestination
import com.evrovo.qsdoctor.feature.destinations.SimpleWebPageDestination
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.feature.webview.WebInterface
import com.evrovo.qsdoctor.repo.local.UserLocalService
import com.evrovo.qsdoctor.standin.BackendStandIn
import com.squareup.moshi.Moshi
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The in-app web pages (WebV2/V3/V4 over WebViewCore), the JS bridge, downloads and image saving,
 * the protocol detail page and the simple rich-text page. The WebView loads nothing here: the tests check what the app hands it and call
 * the bridge as the page's script would. Each test starts the app of a user who agreed earlier and opens
 * pages through the app's router, as a push or deep link would.
 */
@RunWith(RobolectricTestRunner::class)
class WebJobsTest {
    /**
     * The rule is empty because ActivityScenario launches the activity in startAtHome, so every
     * Compose query needs startAtHome to have run first.
     */
    private val compose = createEmptyComposeRule()

    /**
     * The chain puts StandInRule outside the Compose rule, so it is set up before Compose and torn
     * down after it.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StandInRule()).around(compose)

    /**
     * Only startAtHome assigns this, so webView() and anything built on it throw if a test skips
     * that call.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Stores the agreement before launching, so MainActivity starts with the stored status already
     * set, then blocks until the home text appears.
     */
    private fun startAtHome() {
        // runBlocking makes the save finish before the launch; without it the activity could read
        // the status before it is written.
        runBlocking {
            UserLocalService(RuntimeEnvironment.getApplication(), Moshi.Builder().build()).saveAgreementUserPrivacyProtocolStatus(true)
        }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor("首页")
    }

    /**
     * Moves the shadow main looper's clock forward by ms, running the tasks due in that window,
     * then waits for Compose to settle. The default is 100 ms, and navigation steps pass 300.
     */
    private fun idle(ms: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        compose.waitForIdle()
    }

    /**
     * The unmerged tree lets text inside merged parents, such as a label in a button, still match.
     * The result is true if at least one node matches.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * waitUntil re-runs the lambda, so each pass advances the looper by another 100 ms. It fails
     * after 10,000 ms of waiting time.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { idle(); shows(text) }

    /**
     * Dumps every root, because dialogs and popups add roots of their own, for use as an assertion
     * message. The root list is queried again for each index.
     */
    private fun screen() = compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices
        .joinToString("\n") { compose.onAllNodes(isRoot())[it].printToString(Int.MAX_VALUE) }

    /**
     * Returns an empty string when there is no router or destination, so a startsWith assertion
     * fails with a message rather than throwing a null error.
     */
    private fun route() = App.gvm().router()?.nav?.currentDestination?.route.orEmpty()

    /**
     * Uses the one-argument nav, unlike the unknown-route step, which passes two false flags.
     */
    private fun open(route: String) {
        App.gvm().router()?.nav(route)
        idle(300)
    }

    /** The WebView the current page shows (the attached one; pages left behind are detached). */
    private fun webView(): WebView {
        // The walk is depth-first over the whole tree, and the last attached WebView it meets
        // wins.
        var found: WebView? = null
        scenario.onActivity { activity ->
            fun walk(v: View) {
                // Detached WebViews belong to pages left on the back stack, and they are skipped.
                if (v is WebView && v.isAttachedToWindow) found = v
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(activity.window.decorView)
        }
        return found ?: throw AssertionError("no WebView on screen\n" + screen())
    }

    /**
     * The cast throws if nothing, or something other than a WebInterface, is registered under that
     * name.
     */
    private fun bridge(web: WebView = webView()) = shadowOf(web).getJavascriptInterface("JSBridgeAndroid") as WebInterface

    /** Posts [json] as the page's script would and returns the answer handed to JSBridge.receive, if any. */
    private fun post(json: String, web: WebView = webView()): JSONObject? {
        // An answer is detected by object identity, not by text. A newly evaluated string counts
        // even if its text repeats the last one, and if the bridge evaluates nothing, the same
        // object remains and post returns null.
        val before = shadowOf(web).lastEvaluatedJavascript
        bridge(web).postMessage(json)
        idle()
        val js = shadowOf(web).lastEvaluatedJavascript
        if (js == null || js === before) return null
        // For example, window.JSBridge.receive({"callbackId":"c1"}) is stripped to
        // {"callbackId":"c1"} before parsing.
        assertTrue(js, js.startsWith("window.JSBridge.receive(") && js.endsWith(")"))
        return JSONObject(js.removePrefix("window.JSBridge.receive(").removeSuffix(")"))
    }

    /**
     * A minimal request for shouldOverrideUrlLoading: a main-frame GET with a user gesture, no
     * redirect and no headers.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun aWebRouteOpensTheWebPageWithTheAppsParametersSettingsAndBridge() {
        startAtHome()
        open("/web_view?url=https://h5.example/doctor/page")
        assertTrue(route(), route().startsWith("/web_view"))
        assertTrue(screen(), shows("医路轻松"))

        val web = webView()
        // The page address gets qdid and then ssid appended, both read from the app's live values.
        assertEquals("https://h5.example/doctor/page?qdid=${App.gvm().vieid.value}&ssid=${App.ssid}", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled && web.settings.domStorageEnabled)
        // The settings string must end with the space and suffix.
        assertTrue(web.settings.userAgentString, web.settings.userAgentString.endsWith(" healthapp"))
        // Both sides are compared as strings, so the answer's keys must also come out in the same
        // order.
        assertEquals(JSONObject("""{"callbackId":"c1","data":{"version":"1.2.6"}}""").toString(),
            post("""{"method":"getAppVersion","callbackId":"c1"}""", web).toString())
    }

    @Test
    fun eachWebRouteAndAddressOpensItsPageAndUnknownRoutesOpenNothing() {
        startAtHome()
        open("/web2_view?url=https://h5.example/v3")
        assertTrue(route(), route().startsWith("/web2_view") && shows("健康助手"))
        assertTrue(shadowOf(webView()).lastLoadedUrl.startsWith("https://h5.example/v3?qdid="))

        // The full scheme-and-host address is mapped onto the same route table as a bare route.
        open("qsdoctor://evrovo.com/web3_view?url=https://h5.example/v4")
        assertTrue(route(), route().startsWith("/web3_view"))
        assertTrue(shadowOf(webView()).lastLoadedUrl.startsWith("https://h5.example/v4?qdid="))

        // A plain https address with no route opens the first web page type.
        open("https://h5.example/plain")
        assertTrue(route(), route().startsWith("/web_view"))
        assertTrue(shadowOf(webView()).lastLoadedUrl.startsWith("https://h5.example/plain?qdid="))

        // A route no page has opens nothing (logged out, a route off the white list opens the login page first).
        App.gvm().router()?.nav("/no_such_page", false, false)
        idle(300)
        // The route is still the one from the previous step, so the unknown route replaced
        // nothing.
        assertTrue(route(), route().startsWith("/web_view"))
    }

    @Test
    fun aProtocolCodePageLoadsItsTextFromTheProtocolEndpoint() {
        startAtHome()
        App.gvm().router()?.nav(WebV2PageDestination("protocolCode://a5b3996628944e2a9354868d1ee517a1"))
        // Waits until the protocol request has actually been sent, because the page fetches its
        // text asynchronously after navigation.
        compose.waitUntil(10_000) { idle(); BackendStandIn.requests("/v2/config/client/protocol/get").isNotEmpty() }
        val sent = BackendStandIn.requests("/v2/config/client/protocol/get").first()
        assertEquals("a5b3996628944e2a9354868d1ee517a1", JSONObject(sent.body).getString("code"))
        waitFor("用户协议")
        // The text goes in through loadDataWithBaseURL as data, not as a loaded URL.
        assertTrue(shadowOf(webView()).lastLoadDataWithBaseURL.data.contains("医生注册协议（示例文本）"))
    }

    @Test
    fun linksInsideAPageGoToTheAppsPagesOrLoadInPlace() {
        startAtHome()
        open("/web_view?url=https://h5.example/list")
        val web = webView()
        val client = shadowOf(web).webViewClient
        // With a title bar a web link loads in the same WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://h5.example/detail")))
        assertTrue(route().startsWith("/web_view"))
        // The app's own link opens the app's page (the video task needs a login: the login page).
        assertTrue(client.shouldOverrideUrlLoading(web, request("qsdoctor://evrovo.com/video_task_create?id=7")))
        idle(300)
        // Either route spelling is accepted, with or without a leading slash.
        assertTrue(route(), route().startsWith("login") || route().startsWith("/login"))
    }

    @Test
    fun theBridgeAnswersThroughJsBridgeReceiveAndActsOnTheApp() {
        startAtHome()
        open("/web_view?url=https://h5.example/task")
        val web = webView()

        // saveTaskFlag carries no callbackId here, and no answer is evaluated for it.
        assertNull(post("""{"method":"saveTaskFlag","data":{"flag":"t-42"}}""", web))
        assertEquals("t-42", post("""{"method":"getTaskFlag","callbackId":"c2"}""", web)!!.getJSONObject("data").getString("flag"))
        post("""{"method":"clearTaskFlag"}""", web)
        // Clearing leaves the app-wide flag as an empty string, not null.
        assertEquals("", App.gvm().h5TaskFlag)

        // Logged out: the token answer has no token.
        val token = post("""{"method":"getAuthToken","callbackId":"c3"}""", web)!!
        assertEquals("c3", token.getString("callbackId"))
        assertFalse(token.getJSONObject("data").has("token"))
        // The V2 answer's data object is empty, with no keys at all.
        assertEquals(0, post("""{"method":"getAuthTokenV2","callbackId":"c4"}""", web)!!.getJSONObject("data").length())

        post("""{"method":"copyToClipboard","data":{"text":"复制内容"}}""", web)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("复制内容", clipboard.primaryClip!!.getItemAt(0).text.toString())

        post("""{"method":"enableTitle","data":{"display":false}}""", web)
        // With the title hidden, the title text that the first test found is no longer shown.
        assertFalse(screen(), shows("医路轻松"))

        // A web address opens a new page (WebV3); closing it comes back to the first page.
        post("""{"method":"navigateTo","data":{"url":"https://h5.example/next"}}""", web)
        idle(300)
        assertTrue(route(), route().startsWith("/web2_view"))
        val next = webView()
        assertTrue(shadowOf(next).lastLoadedUrl.startsWith("https://h5.example/next?qdid="))
        // Only the visible page's bridge acts: the page left behind gets no answer.
        assertNull(post("""{"method":"getAppVersion","callbackId":"old"}""", web))
        post("""{"method":"closeCurrentPage"}""", next)
        idle(300)
        assertTrue(route(), route().startsWith("/web_view"))
    }

    @Test
    fun theSignInTokensGoOnlyToPagesOfTheAppsOwnHosts() {
        signedInBefore("13800000001")
        startAtHome()
        open("/web_view?url=https://h5.example/task")
        val web = webView()
        // The tokens come from the sign-in that signedInBefore sets up for this phone number.
        val qsc = App.gvm().authInfo!!.qscToken!!
        val token = post("""{"method":"getAuthToken","callbackId":"c1"}""", web)!!.getJSONObject("data")
        assertEquals(qsc.accessToken, token.getString("token"))
        assertEquals(qsc.refreshToken, token.getString("refreshToken"))

        // The page goes on to another site in place: that site gets neither answer's tokens.
        post("""{"method":"redirectTo","data":{"url":"https://elsewhere.test/page"}}""", web)
        // redirectTo loads the exact address in the same WebView, with no qdid or ssid appended.
        assertEquals("https://elsewhere.test/page", shadowOf(web).lastLoadedUrl)
        assertFalse(post("""{"method":"getAuthToken","callbackId":"c2"}""", web)!!.getJSONObject("data").has("token"))
        // Once the loaded page is off the app's hosts, both token methods still answer, but
        // without tokens.
        assertEquals(0, post("""{"method":"getAuthTokenV2","callbackId":"c3"}""", web)!!.getJSONObject("data").length())
    }

    @Test
    fun aCaptureRequestWaitingForTheCameraIsGrantedOnceWithTheMicrophone() {
        // Only the microphone is granted at first, so the camera is still missing when the page
        // asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        startAtHome()
        open("/web_view?url=https://h5.example/consult")
        val web = webView()
        val video = PermissionRequest.RESOURCE_VIDEO_CAPTURE
        val audio = PermissionRequest.RESOURCE_AUDIO_CAPTURE
        val answers = mutableListOf<List<String>>()
        shadowOf(web).webChromeClient!!.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://h5.example")
            override fun getResources() = arrayOf(video, audio)
            override fun grant(resources: Array<String>) { answers += resources.toList() }
            override fun deny() { answers += emptyList<String>() }
        })
        idle()
        // Nothing is granted or denied yet: the request is held, not answered.
        assertEquals("the request waits for the camera", emptyList<List<String>>(), answers)

        // The user allows the camera in the system's dialog and comes back to the page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Dropping to CREATED and back to RESUMED passes through onResume, where the held request
        // is answered.
        scenario.moveToState(androidx.lifecycle.Lifecycle.State.CREATED)
        scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        idle()
        // A single grant arrives, carrying both resources in the order the page asked for them.
        assertEquals(listOf(listOf(video, audio)), answers)
    }

    @Test
    fun unknownMethodsMissingCallbackIdsAndBrokenMessagesAreHandled() {
        startAtHome()
        open("/web_view?url=https://h5.example/page")
        val web = webView()
        // A known callbackId does not force an answer for a method the bridge does not recognise.
        assertNull("an unknown method gets no answer", post("""{"method":"noSuchMethod","callbackId":"c1"}""", web))
        // Without a callback id the answer still comes, with an empty id.
        assertEquals("", post("""{"method":"getAppVersion"}""", web)!!.getString("callbackId"))
        // A harmless mistake: a message that is not JSON is dropped and the bridge keeps working.
        assertNull(post("getAppVersion", web))
        assertEquals("c9", post("""{"method":"getAppVersion","callbackId":"c9"}""", web)!!.getString("callbackId"))
    }

    @Test
    fun downloadsGoToTheDownloadManagerAndImagesToThePictures() {
        startAtHome()
        open("/web_view?url=https://h5.example/files")
        val web = webView()
        val dm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

        // Looks up download ids 0 through 9, so at most ten requests are seen, and ids with no
        // request are dropped.
        fun requests() = (0L..9L).mapNotNull { dm.getRequest(it) }.map { shadowOf(it) }

        post("""{"method":"downloadFile","data":{"url":"https://files.example/docs/report.pdf?sign=1"}}""", web)
        val fromJs = requests().single()
        assertEquals("https://files.example/docs/report.pdf?sign=1", fromJs.uri.toString())
        // The title is the file's base name, then an 8-digit and a 6-digit stamp joined by
        // underscores, then the extension. The query string is dropped, so report.pdf?sign=1
        // becomes report_<date>_<time>.pdf.
        assertTrue(fromJs.title.toString(), Regex("report_\\d{8}_\\d{6}\\.pdf").matches(fromJs.title))
        // The request targets the public Downloads directory, under the same name as its title.
        assertTrue(fromJs.destination.toString(), fromJs.destination.toString().endsWith("/${Environment.DIRECTORY_DOWNLOADS}/${fromJs.title}"))

        // A download link the page itself opens: the name comes from the address, with the type the server gave.
        val docx = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        // The percent-encoded file name in the address is decoded before it becomes the title, and
        // the id query is dropped.
        shadowOf(web).downloadListener.onDownloadStart("https://files.example/f/%E7%97%85%E5%8E%86.docx?id=5", "ua", "attachment", docx, 10)
        // The listener's download is enqueued asynchronously, so the test waits for a second
        // request instead of asserting at once.
        compose.waitUntil(5_000) { idle(); requests().size == 2 }
        assertTrue(requests()[1].title.toString(), Regex("病历_\\d{8}_\\d{6}\\.docx").matches(requests()[1].title))
        assertEquals(docx, requests()[1].mimeType)

        // A three-byte temporary file is enough, since only the insert's columns and the toast are
        // checked, and a file: URI reaches the bridge.
        val image = File.createTempFile("qrcode", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        post("""{"method":"saveImage","data":{"imageUrl":"${image.toURI()}"}}""", web)
        // Polls until the latest toast mentions the picture text, because saving runs off the
        // immediate call.
        compose.waitUntil(5_000) { idle(); ShadowToast.getTextOfLatestToast().orEmpty().contains("图片") }
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast())
        // Uses the most recent insert into the content resolver, which is the MediaStore row for
        // the saved image.
        val saved: ContentValues = shadowOf(RuntimeEnvironment.getApplication().contentResolver).insertStatements.last().contentValues
        assertEquals("image/jpeg", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals(Environment.DIRECTORY_PICTURES, saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
    }

    @Test
    fun theProtocolDetailPageShowsTheAddressInTheComplianceWebView() {
        startAtHome()
        App.gvm().router()?.nav(ProtocolDetailPageDestination("https://agreements.example/privacy"))
        idle(300)
        // This route name has no leading slash, unlike the web routes.
        assertTrue(route(), route().startsWith("protocol_detail_page"))
        val web = webView()
        assertEquals("https://agreements.example/privacy", shadowOf(web).lastLoadedUrl)
        // The whole user agent is replaced here instead of being given a suffix, and no bridge is
        // registered.
        assertEquals("duoer_app_doctor", web.settings.userAgentString)
        assertNull(shadowOf(web).getJavascriptInterface("JSBridgeAndroid"))
    }

    @Test
    fun aSimpleWebPageShowsItsRichTextUnderItsTitle() {
        startAtHome()
        // The destination takes the HTML first and the title second.
        App.gvm().router()?.nav(SimpleWebPageDestination("<p>隐私政策正文</p>", "隐私政策"))
        waitFor("隐私政策")
        assertTrue(route(), route().startsWith("simple_web_page"))
        // The HTML reaches the WebView as data, unchanged.
        assertEquals("<p>隐私政策正文</p>", shadowOf(webView()).lastLoadDataWithBaseURL.data)
    }
}
