/*
 * Hosts a web page in a Compose screen with an optional top bar, a loading bar and system back
 * handling. WebViewCore builds the page URL with two query parameters and keeps remembered state
 * holders. It passes those holders to WebViewFactory, which builds the view, and to
 * WebViewUpdateBlock, which runs on updates; the top bar, progress bar and back handler read the
 * same holders. Effects answer a pending camera, microphone or geolocation request from the page
 * once the runtime permission allows it, and the file chooser launcher returns the picked URIs to
 * the pending callback. sendResponseToJs sends a Moshi-serialized JSResponse into the page, and
 * createImageFile makes a temporary JPEG in the app cache.
 */
package com.evrovo.qsdoctor.feature.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.theme.pageTitleColor
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.addQueryParameter
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TopBar
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val JS_INTERFACE_NAME = "JSBridgeAndroid"
private const val TAG = "WebViewComposeStd"

/**
 * titleEnable and sTitle only seed remembered state, so changing them on a later recomposition
 * does not change the bar or title. With embedding true, only the Scaffold's top padding is
 * applied and the bottom inset is left to the page.
 */
@OptIn(ExperimentalPermissionsApi::class)
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewCore(
    urlOri: String = "file:///android_asset/JSBridgeTest.html",
    titleEnable: Boolean = true,
    sTitle: String = "健康助手",
    embedding:Boolean = false,
    vm: WebViewVm,
    jsBridge: WebInterface = WebInterface()
) {
    val context = LocalContext.current
    // The cast throws ClassCastException when the composition's context is not itself an Activity.
    val activity = context as Activity
    LOG.d("WebV2Page", "##activity = ${activity.componentName} $urlOri")
    rememberCoroutineScope()
    // Holds the WebView once something stores it here; the top bar's back action and the back
    // handler go through it, and a null value makes them leave the route.
    val webView = remember { mutableStateOf<WebView?>(null) }
    val backEnabled = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val curTitle = remember { mutableStateOf(sTitle) }
    val curUrl = remember { mutableStateOf("") }
    val isTopBarEnable = remember { mutableStateOf(titleEnable) } // 标题栏是否可用
    val statusBarDarkContent = remember { mutableStateOf(true) }
    val configColorActionbarColor = remember { mutableStateOf<Color?>(null) }
    val configColorNavContentColor = remember { mutableStateOf<Color?>(null) }

    // The page's pending camera or microphone request. The permission effects at the end grant it
    // and then clear it.
    val requestedOrigin = remember { mutableStateOf<PermissionRequest?>(null) }

    // Rebuilt on every recomposition from the global vieid value and App.ssid, so the factory and
    // the update block both get the current string.
    val urlWithParams = urlOri.addQueryParameter("qdid", App.gvm().vieid.value).addQueryParameter("ssid", App.ssid)


    val cameraPermissionState = rememberMultiplePermissionsState(
        listOf(Manifest.permission.CAMERA)
    )


    val audioPermissionState = rememberMultiplePermissionsState(
        listOf(Manifest.permission.RECORD_AUDIO)
    )


    // The location state drives only the geolocation effect. The camera-only state is handed to
    // the factory, separate from the multiple-permission camera state the effects watch.
    val locationPermissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)
    val cameraPermissionStateOnly = rememberPermissionState(Manifest.permission.CAMERA)

    // The location effect reads these two; when a callback is set it answers with this origin.
    val geolocationOrigin = remember { mutableStateOf<String?>(null) }
    val geolocationCallback = remember { mutableStateOf<GeolocationPermissions.Callback?>(null) }
    // Each file chooser request from the page must be answered exactly once; the launcher result
    // below does that and then clears it.
    val fileChooserCallback = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
    // Used as the result when the returned intent carries neither data nor clipData, as after a
    // camera capture that only wrote to this URI.
    val capturedImageUri = remember { mutableStateOf<Uri?>(null) }
    val coroutineScope = rememberCoroutineScope()

    val moshi = remember { Moshi.Builder().build() }



    // Checks run in order: a single data URI, then clipData for multiple picks (three items give
    // three URIs), then the captured image. A cancelled or unmatched result sends null, which the
    // WebView treats as no file chosen.
    val fileChooserLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        var uris: Array<Uri>? = null
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent?.dataString != null) {
                val count = 1
                // dataString is only non-null when data is set, so the !! holds here.
                uris = Array(count) { intent.data!! }
            } else if (intent?.clipData != null) {
                val count = intent.clipData!!.itemCount
                uris = Array(count) { index -> intent.clipData!!.getItemAt(index).uri }
            } else if (capturedImageUri.value != null) {
                uris = arrayOf(capturedImageUri.value!!)
            }
        }
        fileChooserCallback.value?.onReceiveValue(uris)
        // Both holders are cleared so a later chooser request cannot reuse a stale callback or
        // image URI.
        fileChooserCallback.value = null
        capturedImageUri.value = null
    }

    // When urlOri changes, the previous key's onDispose runs first with the old urlOri and
    // urlWithParams it captured, then this block runs again for the new URL.
    DisposableEffect(urlOri) {
        LOG.d(TAG, "[loadUrl] CH DisposableEffect ① $urlWithParams")
        jsBridge.changeHide(urlOri, false)
        vm.initWebView(activity)
        onDispose {
            JsBridgeDisposable(jsBridge, urlOri, urlWithParams).dispose()
        }
    }

    // Repeats the changeHide call from a coroutine that starts after the composition is applied,
    // again on each new urlOri.
    LaunchedEffect(key1 = urlOri) {
        LOG.d(TAG, "[loadUrl] CH DisposableEffect [JSHash = ${jsBridge.hashCode()}] ① start $urlWithParams")
        jsBridge.changeHide(urlOri, false)
    }

    // System back walks the web history first and leaves the route only when there is none, or
    // when the page has disabled it.
    BackHandler(onBack = WebViewBackHandler(backEnabled, webView))

    StatusBarAutoReset("WebPage", statusBarDarkContent.value)
    Scaffold(
        modifier = Modifier.imePadding(),//软键盘不挤压
        topBar = {
            if (isTopBarEnable.value) {
                TopBar(
                    title = curTitle.value,
                    backgroundColor = configColorActionbarColor.value ?: pageBodyBackgroundColor,
                    tint = configColorNavContentColor.value ?: pageTitleColor,
                    onBack = {
                        if (webView.value?.canGoBack() == true) {
                            webView.value?.goBack()
                        } else {
                           // Does nothing when the router is null.
                           App.gvm().router()?.up()
                        }
                    }

                )
            }
        },
        containerColor = Color.White,

        content = { contentPadding ->
            Box(
                modifier = Modifier.then(if (embedding) Modifier.padding(top = contentPadding.calculateTopPadding()) else Modifier.padding(contentPadding)),
                contentAlignment = Alignment.TopStart
            ) {
                // AndroidView calls the factory only when it creates the view, so a new urlOri
                // does not rebuild the WebView; the update block gets the new URLs and current
                // state instead.
                AndroidView(
                    factory = WebViewFactory(
                        vm,
                        activity,
                        jsBridge,
                        urlOri,
                        coroutineScope,
                        statusBarDarkContent,
                        configColorActionbarColor,
                        configColorNavContentColor,
                        isTopBarEnable,
                        backEnabled,
                        isLoading,
                        webView,
                        urlWithParams,
                        curTitle,
                        cameraPermissionState,
                        audioPermissionState,
                        requestedOrigin,
                        cameraPermissionStateOnly,
                        context,
                        fileChooserLauncher,
                        fileChooserCallback,
                        capturedImageUri
                    ),
                    modifier = Modifier.fillMaxSize(),
                    update = WebViewUpdateBlock(urlOri, urlWithParams, coroutineScope, vm, curUrl,curTitle, webView)
                )
                // Drawn after the web view inside the Box, so the 5.w bar sits over the top of the
                // page while loading is true.
                if (isLoading.value) {
                    LinearProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(5.w)
                            .align(Alignment.TopCenter),
                        color = primaryColor
                    )
                }
            }
        },
    )


    // Reruns when the grant state or the pending request changes. A request may be answered only
    // once: it grants video capture, with audio capture when that was asked for and is granted too,
    // and is then dropped. It never denies, so the request waits until the permission is granted.
    LaunchedEffect(cameraPermissionState.allPermissionsGranted, requestedOrigin.value) {
        LOG.d(
            TAG,
            "###### camera permission granted. Invoking callback.${cameraPermissionState.allPermissionsGranted} | ${requestedOrigin.value}"
        )
        if (cameraPermissionState.allPermissionsGranted) {
            requestedOrigin.value?.let { request ->
                if (request.resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) && audioPermissionState.allPermissionsGranted) {
                    request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                } else {
                    request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                }
                requestedOrigin.value = null
            }
        }
    }

    // Same as the camera effect for a request of audio capture alone; one that asks for video too
    // is left to the camera effect.
    LaunchedEffect(audioPermissionState.allPermissionsGranted, requestedOrigin.value) {
        LOG.d(
            TAG,
            "###### audio permission granted. Invoking callback.${audioPermissionState.allPermissionsGranted} | ${requestedOrigin.value}"
        )
        if (audioPermissionState.allPermissionsGranted) {
            requestedOrigin.value?.takeUnless { it.resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) }?.let { request ->
                request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                requestedOrigin.value = null
            }
        }
    }

    // Restarts whenever the permission status or the stored callback changes and answers with the
    // current grant, passing false for retain so the WebView does not keep the decision. The
    // callback stays stored, so a later status change answers it again.
    LaunchedEffect(locationPermissionState.status, geolocationCallback.value) {
        LOG.d(
            TAG,
            "###### Location permission granted. Invoking callback.${locationPermissionState.status.isGranted} | ${geolocationOrigin.value}"
        )
        geolocationCallback.value?.invoke(
            geolocationOrigin.value,
            locationPermissionState.status.isGranted,
            false
        )
    }


}



/**
 * Returns early and logs when there is no WebView, so nothing is queued.
 */
private fun sendResponseToJs(webView: WebView?, moshi: Moshi, response: JSResponse) {
    if (webView == null) {
        Log.e(TAG, "Cannot send response to JS, WebView is null.")
        return
    }
    try {
        val adapter: JsonAdapter<JSResponse> = moshi.adapter(JSResponse::class.java)
        val responseJson: String = adapter.toJson(response)
        // The JSON goes into a single-quoted JS string, so backslashes are doubled first and later
        // escapes are not doubled again. For example, {"a":"it's"} becomes {"a":"it\'s"}, and a
        // JSON escape \n stays a backslash-n for the page to parse.
        val escapedJson = responseJson
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
        val jsCommand = "javascript:window.JSBridge.receive('${escapedJson}');"
        Log.d(TAG, "Evaluating JS: $jsCommand")
        // evaluateJavascript must run on the WebView's UI thread, so the call is posted instead of
        // made from the calling thread.
        webView.post {
            webView.evaluateJavascript(jsCommand, null)
        }
    } catch (e: Exception) {
        // Serialization errors from the Moshi adapter end here and are only logged; the page gets
        // no reply.
        Log.e(TAG, "Failed to send JS response", e)
    }
}

/**
 * The name is "JPEG_" plus a yyyyMMdd_HHmmss stamp and an underscore. createTempFile adds a unique
 * part before ".jpg", so two calls in the same second still give distinct files.
 */
@Throws(IOException::class)
fun createImageFile(context: Context): File {
    // Create an image file name
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
        Date()
    )
    val imageFileName = "JPEG_" + timeStamp + "_"
    val storageDir = File(context.cacheDir, "images")
    if (!storageDir.exists()) {
        // The mkdirs result is not checked; if the folder cannot be made, createTempFile throws
        // IOException, which goes to the caller as the @Throws declares.
        storageDir.mkdirs()
    }
    return File.createTempFile(
        imageFileName,  /* prefix */
        ".jpg",  /* suffix */
        storageDir /* directory */
    )
}
