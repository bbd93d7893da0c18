/*
 * Hosts an Android WebView inside Jetpack Compose, loading either a URL or an inline HTML string,
 * and reports navigation to the caller. A WebViewClient records each finished page URL in a
 * remembered list that works as a history stack. The list's size goes to updateStack, and the back
 * action handed to onBack pops the list before calling goBack. A loading flag, set when a page
 * starts and cleared when it finishes, drives a thin progress bar over the page. Two
 * DisposableEffects tie the hook switches and the WebView release to the composable's lifetime.
 */
package com.evrovo.qsdoctor.widgets

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.repo.remote.model.AuthInfo
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.JavaScriptInterface
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.hegui.HookUtils

const val TAG = "CWebView"

/**
 * JavaScript that removes the token, refreshToken and crossToken keys from localStorage and
 * returns an object whose three flags are always true, whether or not the keys existed.
 */
const val clearTokenScript = "\n            (function() {\n                // \u6e05\u9664 localStorage \u4e2d\u7684 token, refreshToken \u548c crossToken\n                window.localStorage.removeItem(\"token\");\n                window.localStorage.removeItem(\"refreshToken\");\n                window.localStorage.removeItem(\"crossToken\");\n\n                // \u8fd4\u56de\u64cd\u4f5c\u7ed3\u679c\n                return {\n                    tokenCleared: true,\n                    refreshTokenCleared: true,\n                    crossTokenCleared: true\n                };\n            })();\n        "

/**
 * JavaScript that reads the three token keys from localStorage, uses an empty string for any
 * missing key, and returns them as one object.
 */
const val script = "\n            (function() {\n                var token = window.localStorage.getItem(\"token\") || \"\";\n                var refreshToken = window.localStorage.getItem(\"refreshToken\") || \"\";\n                var crossToken = localStorage.getItem(\"crossToken\") || \"\";\n                return {token: token, refreshToken: refreshToken, crossToken: crossToken};\n            })();\n        "

/**
 * JavaScript that returns true only when the page has a div with that data attribute and that
 * exact class string; a different class order or an extra class makes it return false.
 */
const val scriptHasLoginPage = "\n    (function() {\n        var element = document.querySelector('div[data-v-1a41c5b3][class=\"form-btn mt80 w100\"]');\n        return element != null;\n    })();\n"

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun CWebView(
    url: String,
    html: String? = null,
    modifier: Modifier = Modifier,
    onAuth: ((info: AuthInfo) -> Unit)? = null,
    updateStack: ((size: Int) -> Unit)? = null,
    onBack: ((backAction: () -> Unit) -> Unit)? = null,
) {
    val context = LocalContext.current
    // Kept with remember, so the AndroidView factory returns the same WebView instance on every
    // recomposition.
    val webview = remember {
        WebView(context)
    }
    val isLoading = remember {
        mutableStateOf(false)
    }
    // History of finished page URLs, where the last element is the current page; its size is what
    // updateStack receives.
    val currentStack = remember {
        mutableStateListOf<String>()
    }
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so the hooks are turned on once when this composable enters composition and
    // turned off only when it leaves.
    DisposableEffect(Unit) {
        HookUtils.enableHookPMS(true)
        HookUtils.enableHookClipboard(true)
        onDispose {
            HookUtils.enableHookPMS(false)
            HookUtils.enableHookClipboard(false)
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        AndroidView(
            factory = {
                webview.settings.apply {
                    // Replaces the whole default user agent with a fixed string rather than adding
                    // to it.
                    userAgentString = "duoer_app_doctor"
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    javaScriptCanOpenWindowsAutomatically = false
                    setSupportMultipleWindows(false)
                    databaseEnabled = true
                    cacheMode = WebSettings.LOAD_DEFAULT
                    allowFileAccess = false
                    // In debug builds, HTTPS pages may load some HTTP subresources; in release
                    // builds, all mixed content is blocked.
                    if (App.DEBUG) {
                        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    } else {
                        mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                    }
                }
                WebView.setWebContentsDebuggingEnabled(App.DEBUG)

                webview.addJavascriptInterface(object : JavaScriptInterface {
                    // Page script reaches this object as window.localStorageChangedInterface;
                    // WebView calls methods marked this way on a background thread, not the main
                    // thread.
                    @JavascriptInterface
                    override fun localStorageChanged(value: String?) {
                        LOG.d(TAG, "[process] .... localStorageChanged value = $value")
                        if (value == null) {
                            return
                        }
                        if (value.isNotEmpty()) {
                        } else {
                        }
                    }

                }, "localStorageChangedInterface")

                CookieManager.getInstance().setAcceptCookie(true)
                CookieManager.getInstance().setAcceptThirdPartyCookies(webview, false)

                webview.webViewClient = object : WebViewClient() {
                    override fun onPageStarted(
                        view: WebView?,
                        curl: String?,
                        favicon: Bitmap?
                    ) {
                        super.onPageStarted(view, url, favicon)
                        isLoading.value = true
                        LOG.d(TAG, "[Process] onPageStarted = ${currentStack.size}  && curl = $curl")
                        // Any page start whose URL differs from the initial url reports a size of
                        // 0 until onPageFinished reports the real size; this includes the target
                        // of a redirect from url.
                        if (curl != url) {
                            updateStack?.invoke(0)
                        }
                    }

                    override fun onPageFinished(view: WebView?, curl: String?) {
                        super.onPageFinished(view, url)
                        isLoading.value = false
                        // Pages finishing without a URL, or with the URL already on top of the
                        // stack, are not recorded.
                        if (curl != null && curl != currentStack.lastOrNull()) {
                            // For example, finishing A, then B, then B again leaves [A, B];
                            // finishing A after that gives [A, B, A].
                            currentStack.add(curl)
                        }
                        LOG.d(TAG, "[Process] onPageFinished... stackSize = ${currentStack.size}  && curl = $curl")
                        // The size is reported only when the callback supplies a non-null view,
                        // and the interval script runs only when onAuth was given.
                        view?.apply {
                            updateStack?.invoke(currentStack.size)
                            onAuth?.apply {
                                evaluateJavascript(JavaScriptInterface.jsCodeIntervalToken, null)
                            }
                        }
                    }
                }

                webview.webChromeClient = CustomWebChromeClient()
                if (html == null) {
                    // A non-null html is loaded instead of url, with no base URL; url is still
                    // compared in onPageStarted.
                    webview.loadUrl(url)
                } else {
                    webview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                }

                // 使用全局布局监听器
                val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    // Runs on every global layout pass while the view is attached; if the Context
                    // is not an Activity, or the Activity is finishing or destroyed, the WebView
                    // is destroyed.
                    if (!context.isActivityAlive()) {
                        webview.destroy()
                    }
                }
                webview.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    // The listener is added on each attach and removed on each detach, so it never
                    // stays registered on a view tree the WebView has left.
                    override fun onViewAttachedToWindow(v: View) {
                        v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                    }
                })

                webview
            },
            modifier = Modifier
                .fillMaxSize(),
            update = { webv ->
                webview.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                onBack?.invoke {
                    // The back action pops the top URL, reports the smaller size and then
                    // navigates. Because update runs again on recomposition, onBack may receive a
                    // new action each time.
                    currentStack.removeLastOrNull()
                    updateStack?.invoke(currentStack.size)
                    webv.goBack()
                }
            }
        )
        // Reads Compose state, so the bar appears and disappears as the client callbacks change
        // isLoading.
        if (isLoading.value) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .align(Alignment.TopCenter),
                color = primaryColor
            )
        }
    }

    // Also keyed on Unit, so its dispose runs when the composable leaves composition; any
    // Throwable during release is logged and not rethrown.
    DisposableEffect(Unit) {
        onDispose {
            try {
                webview.apply {
                    release(webview)
                }
            } catch (e: Throwable) {
                Log.e("WebViewError", "Error while disposing WebView: ${e.message}")
            }

        }
    }
}

/**
 * True only for an Activity that is neither finishing nor destroyed; any other Context, such as an
 * application Context or a wrapper around an Activity, counts as not alive.
 */
fun Context.isActivityAlive(): Boolean {
    return this is Activity &&
            !this.isFinishing &&
            !this.isDestroyed
}

fun release(webView: WebView) {
}
