/*
 * Runs when the Compose DisposableEffect is disposed: it tells the JS bridge to mark urlOri as
 * hidden, then logs the url.
 */
package com.evrovo.qsdoctor.feature.webview

import androidx.compose.runtime.DisposableEffectResult
import com.evrovo.qsdoctor.utils.LOG

class JsBridgeDisposable(
    private val jsBridge: WebInterface, 
    private val urlOri: String, 
    private val url: String
) : DisposableEffectResult {
    
    override fun dispose() {
        jsBridge.changeHide(urlOri, true)
        LOG.d("WebViewComposeStd", "[loadUrl] CH DisposableEffect ② dispose $url")
    }
}
