package com.evrovo.qsdoctor.feature.webview

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.utils.LOG

class WebViewBackHandler(
    private val backDisabled: MutableState<Boolean>, 
    private val webView: MutableState<WebView?>
) : () -> Unit {
    
    /**
     * The state is read at press time, so a value BackDisabledCallback sets later still applies.
     */
    override fun invoke() {
        LOG.d("WebViewComposeStd", "WebViewVm###back = ${backDisabled.value} === ${webView.value?.canGoBack()}  == ${webView.value?.hashCode()}")
        // If back is disabled or the WebView has no history, back leaves the screen instead of
        // going back a page.
        if (!backDisabled.value && webView.value?.canGoBack() == true) {
            webView.value?.goBack()
        } else {
            App.gvm().router()?.up()
        }
    }
}
