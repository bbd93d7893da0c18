/*
 * Keeps one WebView and its Activity inside a Hilt view model and turns the global RefreshTaskList
 * event into a needReload flag. initWebView builds the WebView only on its first call. When
 * GlobalVm.webViewNeedClear is set, it first wipes web storage, cache, history and cookies, then
 * resets that flag so the wipe is not repeated. Later calls reuse the existing WebView. onCleared
 * drops the WebView reference.
 */
package com.evrovo.qsdoctor.feature.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.evrovo.qsdoctor.GlobalVm
import com.evrovo.qsdoctor.base.AppEvent
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.utils.LOG
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@SuppressLint("StaticFieldLeak")
@HiltViewModel
class WebViewVm @Inject constructor() : BaseVM() {
    var activity: Activity? = null
    var reloadFlag = true

    var needReload = false

    val backStatus: MutableState<Boolean> = mutableStateOf(false)

    var webView: WebView? = null

    var url = ""

    init {
        LOG.d("WebViewVm", "init")
        safeLaunch {
            // collectLatest cancels handling of an earlier event once a newer one arrives;
            // needReload is only ever set to true here, never reset.
            gvm.globalEvent.collectLatest {
                LOG.d("WebViewVm", "event: ${it} | $url")
                if (it == AppEvent.RefreshTaskList) {
                    needReload = true
                }
            }
        }
    }

    fun initWebView(activity: Activity) {
        // Set on every call, including when the existing WebView is reused.
        reloadFlag = true
        this.activity = activity
        if (webView == null) {
            this.webView = WebView(activity)
            LOG.d("WebViewVm", "initWebView1 [${GlobalVm.webViewNeedClear}] = ${this.webView?.url}  || ${this.webView?.hashCode()}")
            // The wipe runs only when a new WebView is created, never on the reuse path.
            if (GlobalVm.webViewNeedClear) {
                WebStorage.getInstance().deleteAllData()
                this.webView?.let { w ->
                    w.clearCache(true)
                    w.clearHistory()
                    CookieManager.getInstance().removeAllCookies(null)
                    GlobalVm.webViewNeedClear = false
                }
            }
        } else {
            LOG.d("WebViewVm", "initWebView2 = ${webView?.url} || ${webView?.hashCode()}")
        }
    }


    override fun onCleared() {
        super.onCleared()
        LOG.d("WebViewVm", "[loadUrl] onCleared = ${webView?.url}")
        webView = null
    }
}
