/*
 * Drives the page loading flag and decides where each link goes. Page start sets the shared
 * loading state and page finish clears it. A link with the video-task custom scheme goes to an
 * in-app route. When the title bar is disabled, any other link opens in a new WebV2Page. Otherwise
 * WebView loads the link itself.
 */
package com.evrovo.qsdoctor.feature.webview

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.utils.LOG

class WebViewCoreClient(
    private val loading: MutableState<Boolean>, 
    private val webView: MutableState<WebView?>, 
    private val enableTitle: MutableState<Boolean>
) : WebViewClient() {
    
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loading.value = true
        Log.d("WebViewComposeStd", "Page started loading: $url")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loading.value = false
    }

    // 处理URL加载
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        LOG.d("WebViewComposeStd", "shouldOverrideUrlLoading: ${request?.url} ${webView.value?.title}")
        // 自定义 Scheme 跳转 APP 示例
        val path = request?.url.toString()
        if (path.startsWith("qsdoctor://evrovo.com/video_task_create?id=")) {
            val localPath = path.substringAfter("com")
            App.gvm().router()?.nav(localPath)
            // Returning true stops WebView from loading the URL itself, because the router has
            // already handled it.
            return true
        }
        // Without a title bar, links open in a new web page
        if (!enableTitle.value) {
            App.gvm().router()?.nav(WebV2PageDestination.invoke(request?.url.toString()))
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
