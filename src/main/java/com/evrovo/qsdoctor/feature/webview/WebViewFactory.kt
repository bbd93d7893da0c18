/*
 * Builds and configures the WebView that a Compose host asks for, reusing the one held by the view
 * model when there is one. Each call sets up JavaScript, storage, the user agent tag, a download
 * listener that runs on the IO dispatcher, and the JS bridge, whose callbacks write into the
 * top-bar and back-button Compose states. A chrome client maps page titles into titleState and
 * routes camera, microphone and location requests from the page to Android runtime permissions.
 * When the camera or microphone still needs a runtime grant, the request is parked in
 * pendingWebPermissionRequest instead of being answered here. The file chooser stores the page's
 * callback and any camera photo Uri in shared states before launching a chooser intent, and the
 * finished WebView is published to webViewState last.
 */
package com.evrovo.qsdoctor.feature.webview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.core.content.FileProvider
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.hjq.permissions.XXPermissions
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.utils.DownloadManagerUtils
import com.evrovo.qsdoctor.utils.LOG
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds every Compose state, permission state and launcher the WebView callbacks write to. It
 * implements Function1<Context, WebView> so an instance can be passed wherever a (Context) ->
 * WebView factory is expected.
 */
class WebViewFactory(
    private val vm: WebViewVm,
    private val activity: Activity,
    private val jsBridge: WebInterface,
    private val urlOri: String,
    private val scope: CoroutineScope,
    private val isDark: MutableState<Boolean>,
    private val colorTopBarBg: MutableState<Color?>,
    private val colorTopBarFg: MutableState<Color?>,
    private val enableTitle: MutableState<Boolean>,
    private val backDisabled: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val webViewState: MutableState<WebView?>,
    private val url: String,
    private val titleState: MutableState<String>,
    private val cameraPermissionState: MultiplePermissionsState,
    private val audioPermissionState: MultiplePermissionsState,
    private val pendingWebPermissionRequest: MutableState<PermissionRequest?>,
    private val cameraPermissionStateOnly: PermissionState,
    private val context: Context,
    private val fileChooserLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val fileChooserCallback: MutableState<ValueCallback<Array<Uri>>?>,
    private val capturedImageUri: MutableState<Uri?>
) : Function1<Context, WebView> {
    override fun invoke(ctx: Context): WebView {
        // When vm.webView is set, that instance is reconfigured and returned instead of building a
        // new one, so every setting below must be safe to apply twice. A new view is built from
        // activity, not from ctx.
        val webView1 = vm.webView ?: WebView(activity)

        webView1.settings.javaScriptEnabled = true
        webView1.settings.domStorageEnabled = true
        webView1.settings.databaseEnabled = true
        val ua = webView1.settings.userAgentString
        // The contains check keeps repeated invocations on a reused WebView from stacking the tag.
        // After two calls the agent still ends in a single " healthapp".
        if (!ua.contains("healthapp")) {
            webView1.settings.userAgentString += " healthapp"
        }
        LOG.d("WebViewComposeStd", "WebView created ${webView1.settings.userAgentString}")
        webView1.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView1.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView1.settings.setGeolocationEnabled(true)
        webView1.settings.javaScriptCanOpenWindowsAutomatically = true
        webView1.settings.allowFileAccess = true
        // FLAG_DEBUGGABLE is a bit in the flags mask, so a nonzero AND means a debuggable build.
        // The setter is static and applies to every WebView in the process.
        if (0 != (ctx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Built on the application context, so the helper does not hold the activity.
        val downloadManagerUtils = DownloadManagerUtils(App.context)

        // Each download is handed to a coroutine in scope on Dispatchers.IO, so file work stays
        // off the main thread that calls this listener.
        webView1.setDownloadListener { url1, userAgent, contentDisposition, mimetype, contentLength ->
            scope.launch(Dispatchers.IO) {
                DownloadFileTask(downloadManagerUtils, url1, contentDisposition, mimetype)()
            }
        }

        LOG.d("WebViewComposeStd", "Add JS Interface | ${vm.url}")

        // Initialised before registration so the bridge already knows the URL, view and activity
        // when page script first calls it. The three callbacks wrap the Compose states, letting
        // page calls change theme colours, title visibility and back handling.
        jsBridge.init(
            urlOri,
            webView1,
            activity,
            ThemeColorsCallback(isDark, colorTopBarBg, colorTopBarFg),
            EnableTitleCallback(enableTitle),
            BackDisabledCallback(backDisabled)
        )

        // Page script reaches the bridge through the global name "JSBridgeAndroid". An injected
        // object only becomes visible to JavaScript after the next page load.
        webView1.addJavascriptInterface(
            jsBridge,
            "JSBridgeAndroid"
        )

        // The core client receives loading, webViewState and enableTitle, so page navigation can
        // update those states.
        webView1.webViewClient = WebViewCoreClient(loading, webViewState, enableTitle)
        webView1.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // The base class is given the title already in titleState, not the one the page
                // just reported.
                super.onReceivedTitle(view, titleState.value)
                if (title == null || title.isEmpty() || title.startsWith("http", true) || title.contains(".com")
                    || title.contains("undefined") || title.contains("null")
                    || title.contains("about:blank") || title.contains("png?qdid=")
                    || title.contains("data:text/html")
                ) {
                    // Fall back to the app name only when no title has been shown yet
                    if (titleState.value.isEmpty()) {
                        titleState.value = App.context.getString(R.string.app_name)
                    }
                } else {
                    titleState.value = title
                }

                // This logs the url passed to the constructor, not the page's current address.
                Log.d(
                    "WebViewComposeStd",
                    "onReceivedTitle: $url || title = ${title}"
                )
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                if (request == null) return
                // A null resource array returns without granting or denying, which leaves the
                // page's request unanswered.
                val requestedResources = request.resources ?: return // Exit if no resources requested

                Log.d(
                    "WebViewComposeStd",
                    "onPermissionRequest: ${requestedResources.joinToString()}"
                )

                // Handle Camera Permission Request
                if (requestedResources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    // The video branch takes precedence over audio. For example, with a request of
                    // [VIDEO, AUDIO] where camera is granted but audio is not, only [VIDEO] is
                    // granted.
                    if (cameraPermissionState.allPermissionsGranted) {
                        Log.d(
                            "WebViewComposeStd",
                            "Camera permission already granted. Granting web permission."
                        )
                        if (requestedResources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) && audioPermissionState.allPermissionsGranted) {
                            request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                        } else {
                            request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                        }
                    } else {
                        Log.d(
                            "WebViewComposeStd",
                            "Camera permission not granted. Requesting Android permission."
                        )
                        // Store the request and launch the permission launcher
                        pendingWebPermissionRequest.value = request
                        // The request is neither granted nor denied here. It stays in
                        // pendingWebPermissionRequest while the system prompt is shown.
                        cameraPermissionState.launchMultiplePermissionRequest()
                    }
                }
                // Handle Audio Permission Request
                else if (requestedResources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    if (audioPermissionState.allPermissionsGranted) {
                        Log.d(
                            "WebViewComposeStd",
                            "Audio permission already granted. Granting web permission."
                        )
                        request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                    } else {
                        Log.d(
                            "WebViewComposeStd",
                            "Audio permission not granted. Requesting Android permission."
                        )
                        // Store the request and launch the permission launcher
                        pendingWebPermissionRequest.value = request
                        // As in the camera case, the stored request is left open until something
                        // acts on the permission result.
                        audioPermissionState.launchMultiplePermissionRequest()
                    }
                }
                else {
                    // Deny other requests by default
                    Log.w(
                        "WebViewComposeStd",
                        "Denying unknown web permission request for: ${requestedResources.joinToString()}"
                    )
                    try {
                        // A failure while denying is only logged, so an unusual request cannot
                        // crash the chrome client.
                        request.deny()
                    } catch (e: Exception) {
                        Log.e("WebViewComposeStd", "Error denying permission request", e)
                    }
                }
            }

            // Geolocation permission handling
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                Log.d(
                    "WebViewComposeStd",
                    "onGeolocationPermissionsShowPrompt for origin: $origin"
                )
                // Without both a callback and an origin there is nothing to answer, so the prompt
                // is ignored.
                if (callback == null || origin == null) {
                    return
                }

                // First, check current state.
                if (XXPermissions.isGranted(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    Log.d(
                        "WebViewComposeStd",
                        "Location permission already granted. Invoking callback."
                    )
                    // Permission is already granted, invoke the callback immediately.
                    callback.invoke(origin, true, false)
                } else {
                    Log.d(
                        "WebViewComposeStd",
                        "Location permission not granted. Requesting Android permission."
                    )
                    // Permission is not granted. Request it.
                    XXPermissions.with(activity)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .request(GeolocationPermissionCallback(callback, origin))
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallbackValue: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // The callback is stored before anything can fail, so the launch-failure path and
                // the result handler can both answer it.
                fileChooserCallback.value = filePathCallbackValue
                val types: String = fileChooserParams?.acceptTypes?.joinToString(",") ?: ""
                LOG.d(
                    "WebViewComposeStd",
                    "onShowFileChooser: acceptTypes = ${fileChooserParams?.acceptTypes?.joinToString(",")} === ${fileChooserParams?.isCaptureEnabled}"
                )

                // The offered types are fixed; the page's accept types only rule out the camera for PDFs
                val acceptTypes = "*/*"
                // A page that gives no params counts as not requesting capture.
                val isCaptureEnabled = fileChooserParams?.isCaptureEnabled ?: false
                val intentList = ArrayList<Intent>()
                
                // 1. 拍照
                if (
                    (acceptTypes.contains("image") || acceptTypes.contains(".mp4") || acceptTypes.contains("*/*"))
                    && !types.contains(".pdf")
                ) {
                    // Without camera permission the runtime prompt is launched and this chooser
                    // continues without a camera entry. A later chooser can include it once the
                    // permission is granted.
                    if (cameraPermissionStateOnly.status.isGranted) {
                        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        if (takePictureIntent.resolveActivity((context as Activity).packageManager) != null) {
                            var photoFile: File? = null
                            try {
                                // FileProvider.getUriForFile needs an authority matching a
                                // provider declared in the manifest, here packageName +
                                // ".fileprovider". The Uri is stored so the result handler can
                                // find the photo the camera writes.
                                photoFile = createImageFile(context)
                                capturedImageUri.value = FileProvider.getUriForFile(
                                    context,
                                    context.packageName + ".fileprovider",
                                    photoFile
                                )
                                takePictureIntent.putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    capturedImageUri.value
                                )
                            } catch (ex: IOException) {
                                // Error occurred while creating the File
                                capturedImageUri.value = null
                            }
                            // The camera intent is only offered once it has an output Uri to write
                            // to.
                            if (capturedImageUri.value != null) {
                                intentList.add(takePictureIntent)
                            }
                        }
                    } else {
                        cameraPermissionStateOnly.launchPermissionRequest()
                        // Continue without the camera option so existing files can still be chosen
                    }
                }

                // 2. 选择文件 (GET_CONTENT intent)
                val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
                getContentIntent.addCategory(Intent.CATEGORY_OPENABLE)
                // 设置文件类型
                getContentIntent.type =
                    when {
                        acceptTypes.contains(".mp4") -> "video/*"
                        else -> "*/*"
                    }
                // Multi-select is allowed only when the page's input is in MODE_OPEN_MULTIPLE.
                getContentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE)

                // 3. 判断拍照和相册选择 (CHOOSER intent)
                val finalIntent = Intent(Intent.ACTION_CHOOSER)
                // GET_CONTENT is the chooser's main target, so picking an existing file is always
                // possible.
                finalIntent.putExtra(Intent.EXTRA_INTENT, getContentIntent) // 将选择文件的Intent作为基础
                finalIntent.putExtra(Intent.EXTRA_TITLE, "选择文件或拍照") // Chooser的标题

                // 判断是否是拍照和相册选择
                if (intentList.isNotEmpty()) { // 有额外的Intent (如拍照)
                    if (isCaptureEnabled && acceptTypes.contains(
                            "image"
                        )
                    ) {
                        // 直接拍照
                        finalIntent.putExtra(Intent.EXTRA_INTENT, intentList.first()) // 即使有多个，也只取第一个拍照Intent
                        // 将图库Intent作为初始Intent，但仍然允许选择
                        val initialIntentsList = mutableListOf(getContentIntent)
                        // Only one camera intent is ever added above, so this sublist is empty in
                        // practice.
                        if (intentList.size > 1) { // 如果相机Intent有多个（虽然通常只有一个）
                            initialIntentsList.addAll(intentList.subList(1, intentList.size))
                        }
                        finalIntent.putExtra(
                            Intent.EXTRA_INITIAL_INTENTS,
                            initialIntentsList.toTypedArray()
                        )

                    } else {
                        // 正常 Chooser，包含拍照和相册
                        finalIntent.putExtra(
                            Intent.EXTRA_INITIAL_INTENTS,
                            intentList.toTypedArray()
                        )

                    }
                }

                try {
                    // The chooser result is delivered to the launcher's owner, which reads
                    // fileChooserCallback and capturedImageUri.
                    fileChooserLauncher.launch(finalIntent)
                } catch (e: Exception) {
                    // On launch failure the page is answered with null and the stored callback is
                    // cleared. Returning false then tells the WebView that no chooser was shown.
                    fileChooserCallback.value?.onReceiveValue(null)
                    fileChooserCallback.value = null
                    return false
                }
                // Returning true commits to answering the stored callback later, once the chooser
                // result arrives.
                return true
            }

            // Captures console logs from the web page and prints them into Logcat.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                if (consoleMessage != null) {
                    val message =
                        "${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"
                    // Each page console level maps to the matching Logcat priority, and any other
                    // level falls back to verbose.
                    when (consoleMessage.messageLevel()) {
                        ConsoleMessage.MessageLevel.ERROR -> Log.e(
                            "WebViewConsole",
                            message
                        )

                        ConsoleMessage.MessageLevel.WARNING -> Log.w(
                            "WebViewConsole",
                            message
                        )

                        ConsoleMessage.MessageLevel.LOG -> Log.i(
                            "WebViewConsole",
                            message
                        ) // Use INFO level for LOG

                        ConsoleMessage.MessageLevel.TIP, ConsoleMessage.MessageLevel.DEBUG -> Log.d(
                            "WebViewConsole",
                            message
                        )

                        else -> Log.v(
                            "WebViewConsole",
                            message
                        ) // Catch-all for other levels
                    }
                }
                // Return true to indicate that the message was handled.
                return true
            }
        }

        val urlTmp = url

        // The view is published only after every setting, bridge and client is in place, so
        // observers never see it half configured.
        webViewState.value = webView1
        LOG.d("WebViewComposeStd", "WebView created with URL: $urlTmp")

        // The same instance is returned whether it was reused from the view model or newly built.
        return webView1
    }
}
