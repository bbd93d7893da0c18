package com.evrovo.qsdoctor.feature.webview

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.utils.LOG
import kotlin.jvm.internal.Ref

class WebViewBackHandler(
    private val backDisabled: Ref.ObjectRef<MutableState<Boolean>>, 
    private val webView: MutableState<WebView?>
) : () -> Unit {
    
    /**
     * The element is read at press time, so a value BackDisabledCallback sets later still applies.
     */
    override fun invoke() {
        LOG.d("WebViewComposeStd", "WebViewVm###back = ${backDisabled.element.value} === ${webView.value?.canGoBack()}  == ${webView.value?.hashCode()}")
        // If back is disabled or the WebView has no history, back leaves the screen instead of
        // going back a page.
        if (!backDisabled.element.value && webView.value?.canGoBack() == true) {
            webView.value?.goBack()
        } else {
            App.gvm().router()?.up()
        }
    }
}
