/*
 * Bridges a WebView page to native app features. The page sends JSON messages to postMessage,
 * which dispatches on the method name to permission checks, navigation, auth token access,
 * clipboard, downloads, image saving and top-bar styling. It answers through sendResponse by
 * calling window.JSBridge.receive in the page. init must run before any other call, since it sets
 * the lateinit WebView, activity and callbacks. changeHide tracks in the shared visibleList which
 * URLs are on screen, and postMessage ignores messages from an instance whose opening URL is not
 * in that list.
 */
package com.evrovo.qsdoctor.feature.webview

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.lifecycle.viewModelScope
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.AppEvent
import com.evrovo.qsdoctor.feature.destinations.WebV3PageDestination
import com.evrovo.qsdoctor.repo.remote.model.AuthInfo
import com.evrovo.qsdoctor.utils.DownloadManagerUtils
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.addTimestampBeforeExtension
import com.evrovo.qsdoctor.utils.runOnUiThreadGlobal
import com.evrovo.qsdoctor.utils.toPermission
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URL
import java.util.concurrent.FutureTask

/** The app's own web pages are served from hosts under this domain. */
private const val APP_WEB_HOST_SUFFIX = ".example"

/**
 * Open so that subclasses can replace navigateTo, which is the only open member.
 */
open class WebInterface {

    companion object {
        /**
         * Shared by every instance: it holds the URLs of pages currently shown, which changeHide
         * adds and removes. postMessage checks it against each instance's oUrl. Because the set is
         * keyed by URL, two instances opened on the same URL share one entry, so hiding either one
         * removes it for both.
         */
        var visibleList: MutableSet<String> = mutableSetOf()
        /**
         * Top-bar colours per page URL. changeTopBarStyle writes them under oUrl, and changeHide
         * reads them under the URL being shown. As a Compose snapshot map, its writes are visible
         * to Compose readers.
         */
        val statusBarBeanStack: SnapshotStateMap<String, WebStatusBarBean> = mutableStateMapOf()
    }


    // 0: 尚未隐藏过, 1: 隐藏, 2: 隐藏后再次可见
    private var isHide = 0

    /**
     * Callbacks into the hosting screen, set by init. Because they are lateinit, reading any of
     * them before init throws.
     */
    private lateinit var onTitleToggle: (isShow: Boolean) -> Unit
    private lateinit var onBackDisabled: (disabled: Boolean) -> Unit
    private lateinit var onStatusBarStyle: (c1: Color, c2: Color, isDark: Boolean) -> Unit

    private val sTag = "JSBridgeAndroid"

    internal lateinit var webView: WebView
    private lateinit var activity: Activity

    /**
     * URL this instance was opened with. It is the key for the visibility gate in postMessage and
     * for stored top-bar styles, and it stays fixed even when the page inside the WebView
     * navigates elsewhere.
     */
    private var oUrl: String = ""
    /**
     * Last URL passed to changeHide; it is only written to the logs.
     */
    private var visUrl: String = ""

    /**
     * Must be called before changeHide or postMessage. onBackDisabled defaults to a no-op for
     * screens that do not handle back locking.
     */
    fun init(
        url: String,
        webView: WebView,
        activity: Activity,
        onStatusBarStyle: (c1: Color, c2: Color, isDark: Boolean) -> Unit,
        onTitleToggle: (isShow: Boolean) -> Unit,
        onBackDisabled: (disabled: Boolean) -> Unit = {},
    ) {
        this.oUrl = url
        this.webView = webView
        this.activity = activity
        this.onTitleToggle = onTitleToggle
        this.onBackDisabled = onBackDisabled
        this.onStatusBarStyle = onStatusBarStyle
    }


    /**
     * Records whether the page at url is hidden or shown. Hiding removes url from visibleList and
     * sets isHide to 1. Showing adds url, reapplies any stored top-bar colours for it, and sets
     * isHide to 0 if the page was never hidden, otherwise to 2. Example sequence: show gives 0,
     * hide gives 1, show gives 2, hide gives 1. So isHide % 2 == 1 means the page is hidden now.
     */
    fun changeHide(url: String, hide: Boolean) {
        visUrl = url
        if (isHide == 0) {
            isHide = if (hide) {
                visibleList.remove(url)
                LOG.d(sTag, "[${hashCode()}][visibleList] [remove $url")
                1
            } else {
                // Restores the colours this URL last set through changeTopBarStyle. A URL that
                // never set any leaves the current style as it is.
                statusBarBeanStack[url]?.let {
                    onStatusBarStyle?.invoke(it.c1, it.c2, it.isDark)
                }
                visibleList.add(url)
                LOG.d(sTag, "[${hashCode()}][visibleList] [add $url")
                0
            }
            LOG.d(
                sTag,
                "[${hashCode()}]①change ##### isHide?[$hide & ${!visibleList.contains(url)}]: $isHide  [$url]  ||||  $oUrl"
            )
            LOG.d(
                sTag,
                "[${hashCode()}][visibleList] [##### ${visibleList.joinToString(",")}"
            )
        } else {
            // Once isHide has left 0 it never returns to it, so every later call lands here and a
            // show yields 2.
            isHide = if (hide) {
                visibleList.remove(url)
                LOG.d(sTag, "[${hashCode()}][visibleList] [remove $url")
                1
            } else {
                statusBarBeanStack[url]?.let {
                    onStatusBarStyle?.invoke(it.c1, it.c2, it.isDark)
                }
                visibleList.add(url)
                LOG.d(sTag, "[${hashCode()}][visibleList] [add $url")
                2
            }
            LOG.d(
                sTag,
                "[${hashCode()}]②change ##### isHide?[$hide & ${!visibleList.contains(url)}]: $isHide   [$url] ||||  $oUrl"
            )
            LOG.d(
                sTag,
                "[${hashCode()}][visibleList] [##### ${visibleList.joinToString(",")}"
            )
        }
    }

    /**
     * The WebView calls this from JavaScript on a background thread, not the main thread.
     * sendResponse, onRedirect, navigateTo and onClose hand their work to other threads. The
     * expected shape is {"method": ..., "data": {...}, "callbackId": ...}, and a missing data
     * becomes an empty object. Any exception, such as a missing required field or a malformed URL,
     * is caught at the end and only printed, so the page then gets no response.
     */
    @JavascriptInterface
    fun postMessage(json: String) {
        try {
            val jsonObject = JSONObject(json)
            val method = jsonObject.getString("method")
            val data = jsonObject.optJSONObject("data") ?: JSONObject()
            // optString returns an empty string, not null, when callbackId is absent. So every
            // callbackId?.let below runs, and a response is sent even then.
            val callbackId = jsonObject.optString("callbackId")
            // 1 means hidden now; 0 and 2 both mean shown, following changeHide.
            val isCurHide = isHide % 2 == 1
            // Visibility is checked by this instance's opening URL. An instance whose URL has been
            // removed from visibleList drops every message.
            val isCurVis = visibleList.contains(oUrl)
            LOG.d(
                sTag,
                "[${hashCode()}][visibleList][navInter][JSHash] [##### ${
                    visibleList.joinToString(
                        ","
                    )
                }   ## $oUrl"
            )
            // The saveAuthToken payload is logged as {} so the tokens are not written to the log.
            LOG.d(
                sTag,
                "[${hashCode()}][navInter] [##### isHide = $isCurHide & ${!isCurVis}] postMessage: $method ${if (method == "saveAuthToken") "{}" else data} $callbackId  ## ${getAuthToken() != null} ## oUrl = ||||  $oUrl  /// visUrl = $visUrl"
            )

            if (isCurVis) {
                //可见的窗口才会激发bridge
            } else {
                //不可见的窗口为残存的弹窗形极，不激发bridge
                return
            }

            // A method name that matches no branch is ignored, and no response is sent.
            when (method) {
                "checkPermission" -> {
                    val name = data.getString("name")
                    val permission = name.toPermission()
                    val isGranted = XXPermissions.isGranted(activity, permission)
                    LOG.d(sTag, "checkPermission: $permission $isGranted")
                    val resData = JSONObject()
                    resData.put("isGranted", isGranted)

                    callbackId?.let {
                        sendResponse(it, resData)
                    }
                }
                "saveImage" -> {
                    val imageUrl = data.getString("imageUrl")
                    saveImage(imageUrl)
                }
                "requestPermission" -> {
                    val name = data.getString("name")
                    val permission = name.toPermission()
                    LOG.d(sTag, "requestPermission: $permission")
                    // When the permission is already granted, the answer goes back at once without
                    // showing a request dialog.
                    if (XXPermissions.isGranted(activity, permission)) {
                        val resData = JSONObject()
                        resData.put("isGranted", true)

                        callbackId?.let {
                            sendResponse(it, resData)
                        }
                    } else {
                        // The result arrives later in one of the two callbacks. Each callback
                        // sends one response with the same callbackId.
                        XXPermissions.with(activity)
                            .permission(permission)
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    allGranted: Boolean
                                ) {
                                    val resData = JSONObject()
                                    resData.put("isGranted", allGranted)

                                    callbackId?.let {
                                        sendResponse(it, resData)
                                    }
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    doNotAskAgain: Boolean
                                ) {
                                    val resData = JSONObject()
                                    resData.put("isGranted", false)
                                    // doNotAskAgain tells the page that requesting again will not
                                    // show a dialog. goPermissionSetting is the remaining route in
                                    // that case.
                                    resData.put("doNotAskAgain", doNotAskAgain)

                                    callbackId?.let {
                                        sendResponse(it, resData)
                                    }
                                }
                            })
                    }
                }
                "goPermissionSetting" -> {
                    // Opens the system settings screen for the permission and sends no response.
                    val name = if(data.has("name")) data.getString("name") else "camera"
                    val permission = name.toPermission()
                    XXPermissions.startPermissionActivity(App.context, listOf(permission))
                }
                "navigateTo" -> {
                    val route = data.getString("url")
                    navigateTo(route)
                }
                "redirectTo" -> {
                    val route = data.getString("url")
                    onRedirect(route)
                }
                "closeCurrentPage" -> {
                    onClose()
                }
                "disableBackButton" -> {
                    val disabled = data.getBoolean("disabled")
                    disableBackPressed(disabled)
                }
                "clearAppAuth" -> {
                    // success is set before logout runs, and the response does not reflect
                    // logout's outcome.
                    val resData = JSONObject()
                    resData.put("success", true)
                    clearAppAuth()
                    callbackId?.let {
                        sendResponse(it, resData)
                    }
                }
                "getAuthToken" -> {

                    val resData = JSONObject()
                    // token and refreshToken are null when getAuthToken withholds auth info for a
                    // page outside the app's hosts. JSONObject.put with a null value removes the
                    // key, so the page then receives {}.
                    val token = getAuthToken()?.qscToken?.accessToken
                    resData.put("token", token)
                    val refreshToken = getAuthToken()?.qscToken?.refreshToken
                    resData.put("refreshToken", refreshToken)

                    LOG.d(sTag, "getAuthToken: ${token != null}")

                    callbackId?.let {
                        sendResponse(it, resData)
                    }
                }
                "getAuthTokenV2" -> {
                    // Moshi writes the text null for a null AuthInfo, which the next line turns
                    // into an empty object. Otherwise the page gets every field the adapter
                    // serializes.
                    val authTokenStr = Moshi.Builder().build().run {
                        adapter(AuthInfo::class.java).toJson(getAuthToken())
                    }
                    val resData = if (authTokenStr == "null") JSONObject() else JSONObject(authTokenStr)

                    LOG.d(sTag, "getAuthTokenV2")

                    callbackId?.let {
                        sendResponse(it, resData)
                    }
                }
                "saveAuthToken" -> {
                    // Both fields are required; if either is missing, getString throws and nothing
                    // is saved.
                    val token = data.getString("token")
                    val refreshToken = data.getString("refreshToken")
                    saveAuthToken(token, refreshToken)
                }
                "openExternalBrowser" -> {
                    val url = data.getString("url")
                    // Parsing through java.net.URL rejects strings without a protocol it knows,
                    // and the exception ends handling of the message.
                    val destination = URL(url)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(destination.toString()))
                    ContextCompat.startActivity(activity, intent, null)
                }
                "changeTopBarStyle" -> {
                    // Each field has its own default. Colours use 0xAARRGGBB: for example
                    // 0xffF4F5F7 becomes #ffF4F5F7, which is alpha ff, red F4, green F5, blue F7.
                    val bgColor = if (data.has("bgColor")) data.getString("bgColor") else "0xffF4F5F7"
                    val fgColor = if (data.has("fgColor")) data.getString("fgColor") else "0xff333333"
                    // Compared as text. getString turns a JSON boolean true into "true", so both
                    // the boolean and the string "true" mean dark.
                    val isDark = if (data.has("isDark")) data.getString("isDark") else "false"

                    //把 0xAARRGGBB 换成 #AARRGGBB 再解析
                    val c1 = Color(
                        bgColor.replace("0x", "#").toColorInt()
                    )
                    val c2 = Color(
                        fgColor.replace("0x", "#").toColorInt()
                    )
                    // Stored under oUrl before being applied, so changeHide can restore this style
                    // when the page is shown again.
                    statusBarBeanStack[oUrl] = WebStatusBarBean(c1, c2, isDark == "true")
                    onStatusBarStyle.invoke(c1, c2, isDark == "true")
                }
                "saveTaskFlag" -> {
                    // A single app-wide value shared by all web pages. getTaskFlag reads it back,
                    // and clearTaskFlag resets it to an empty string.
                    App.gvm().h5TaskFlag = data.getString("flag")
                }
                "getTaskFlag" -> {
                    val resData = JSONObject()
                    resData.put("flag", App.gvm().h5TaskFlag)
                    LOG.d(sTag, "getTaskFlag: $resData")
                    callbackId?.let {
                        sendResponse(it, resData)
                    }
                }
                "clearTaskFlag" -> {
                    App.gvm().h5TaskFlag=""
                }
                "refreshData" -> {
                    App.gvm().sendEvent(AppEvent.RefreshData)
                }
                "refreshYQData" -> {
                    App.gvm().sendEvent(AppEvent.RefreshYQData)
                }
                "enableTitle" -> {
                    // display defaults to true, so an empty data object shows the title.
                    val isDisplay = if (data.has("display")) data.getBoolean("display") else true
                    onTitleToggle.invoke(isDisplay)
                }
                "copyToClipboard" -> {
                    val text = data.getString("text")
                    // Copies the text as plain text, replacing the current primary clip; no
                    // response is sent.
                    val clipboard0 =
                        App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard0.setPrimaryClip(ClipData.newPlainText("label", text))
                }
                "exeRouterCheck" -> {
                    val resData = JSONObject()
                    resData.put("exeRouterCheck", true)

                    // The response is always true and is sent after routerCheckJsBridge returns.
                    App.gvm().routerCheckJsBridge()

                    LOG.d(sTag, "exeRouterCheck: $resData")

                    callbackId?.let {
                        sendResponse(it, resData)
                    }

                }
                "downloadFile"->{
                    // Hands the download to DownloadManagerUtils. The content disposition and MIME
                    // type are empty, and the title is built from the URL by
                    // addTimestampBeforeExtension. No response is sent.
                    val url = data.getString("url")
                    val downloadManagerUtils = DownloadManagerUtils(App.context)
                    downloadManagerUtils.downloadFile(
                        url = url,
                        title = url.addTimestampBeforeExtension(),
                        contentDisposition = "",
                        mimetype = "",
                    )
                }
                "getAppVersion"->{
                    val resData = JSONObject()
                    // The version is a literal in this code, not read from the installed package.
                    resData.put("version", "1.2.6")
                    LOG.d(sTag, "getAppVersion: $resData")

                    callbackId?.let {
                        sendResponse(it, resData)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps data as {"callbackId": id, "data": {...}} and passes it to window.JSBridge.receive as
     * a JavaScript object literal. For example:
     * window.JSBridge.receive({"callbackId":"7","data":{"isGranted":true}}). The call is posted to
     * the WebView's thread because evaluateJavascript must run there, while callers may be on the
     * bridge thread.
     */
    private fun sendResponse(callbackId: String, data: JSONObject) {
        val res = JSONObject()
        res.put("callbackId", callbackId)
        res.put("data", data)

        webView.post {
            webView.evaluateJavascript("window.JSBridge.receive($res)", null)
        }
    }

    /**
     * Replaces the current page. http URLs load into this same WebView; other routes go to the
     * router with true as the second argument. viewModelScope runs on the main thread, which
     * loadUrl requires.
     */
    private fun onRedirect(route: String) {
        LOG.d(sTag, "onRedirect: $route")
        App.gvm().viewModelScope.launch {
            if (route.startsWith("http")) {
                webView.loadUrl(route)
            } else {
                App.gvm().router()?.nav(route, true)
            }
        }
    }

    /**
     * Opens a new page. http URLs open in a new WebV3PageDestination, routes starting with
     * /web_view go through nav(url, false, false), and all others go through nav(url). Routes
     * starting with /login wait 100 ms first. If router() returns null, the navigation is dropped.
     */
    open fun navigateTo(url: String) {
        LOG.d(sTag, "navigateTo: $url")
        App.gvm().viewModelScope.launch {
            if (url.startsWith("http")) {
                App.gvm().router()?.nav(WebV3PageDestination.invoke(url))
            } else if (url.startsWith("/web_view")) {
                App.gvm().router()?.nav(url, false, false)
            } else {
                if (url.startsWith("/login")) {
                    delay(100)
                }
                App.gvm().router()?.nav(url)
            }
        }
    }

    /**
     * Pops the current destination on the UI thread. No response is sent, and a null router does
     * nothing.
     */
    private fun onClose() {
        LOG.d(sTag, "onClose")
        runOnUiThreadGlobal {
            App.gvm().router()?.up()
        }
    }

    /**
     * Blocks the calling thread until the UI thread has run the FutureTask that reads webView.url.
     */
    private fun getAuthToken(): AuthInfo? {
        LOG.d(sTag, "getAuthToken")
        // Only a page of the app's own hosts gets the tokens: the page on screen now, which the
        // WebView tells on its own thread, not the one first opened.
        val pageUrl = FutureTask { webView.url }.also { runOnUiThreadGlobal(it::run) }.get()
        return App.gvm().authInfo.takeIf { Uri.parse(pageUrl.orEmpty()).host.orEmpty().endsWith(APP_WEB_HOST_SUFFIX) }
    }


    /**
     * Forwards to the hosting screen's callback, which is a no-op unless init received one.
     */
    private fun disableBackPressed(disabled: Boolean) {
        LOG.d(sTag, "disableBackPressed: $disabled")
        onBackDisabled(disabled)
    }

    private fun clearAppAuth() {
        LOG.d(sTag, "clearAppAuth")
        App.gvm().logout()
    }

    /**
     * Goes through getAuthToken, so nothing is saved for a page outside the app's hosts or when no
     * auth info exists. The tokens are written into the object returned by App.gvm().authInfo,
     * which is then passed to keepAuth. If qscToken is null, the object is kept unchanged.
     */
    private fun saveAuthToken(accessToken: String, refreshToken: String) {
        LOG.d(sTag, "saveAuthToken")
        val auth = getAuthToken()

        auth?.let {
            it.qscToken?.accessToken = accessToken
            it.qscToken?.refreshToken = refreshToken
            App.gvm().keepAuth(it)
        }
    }

    /**
     * Downloads the image at qrCodeUrl and inserts it into shared images, named as the current
     * time in milliseconds plus .jpg. The MIME type is always image/jpeg, whatever format the
     * download has.
     */
    private fun saveImage(qrCodeUrl: String) {
        LOG.d(sTag, "saveImage: $qrCodeUrl")
        App.gvm().viewModelScope.launch {
            try {
                // 下载图片
                withContext(Dispatchers.IO) { URL(qrCodeUrl).openStream() }.use { url ->

                    // 创建ContentResolver
                    val contentResolver = App.context.contentResolver

                    // 创建ContentValues
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        // RELATIVE_PATH exists only from Android 10 (Q); on older versions the
                        // column is not set.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                        }
                    }

                    // 插入数据
                    val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                    // 将下载的图片写入到新插入的URI
                    uri?.let {
                        // Copying runs on the IO dispatcher because it reads the network stream
                        // and writes to the new media entry.
                        contentResolver.openOutputStream(uri)?.use { os ->
                            withContext(Dispatchers.IO) {
                                url.copyTo(os)
                            }
                        }

                        App.gvm().toast("图片已保存到相册")
                    } ?: run {
                        App.gvm().toast("无法保存图片")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                App.gvm().toast("保存图片时出错: ${e.message}")
            }
        }
    }


}
