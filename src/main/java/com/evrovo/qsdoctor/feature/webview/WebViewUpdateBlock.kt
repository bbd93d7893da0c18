/*
 * Decides what a WebView loads each time it is updated, based on the URL it was built with. Image
 * links carrying a query id are wrapped in a generated HTML page. protocolCode links fetch HTML
 * from the user repository in a coroutine and also set the title. Other URLs are loaded, reloaded
 * or loaded after a history rewind, depending on flags in WebViewVm. The shared htmlState makes
 * the first two cases load only once, and vm.url records the last URL passed to loadUrl.
 */
package com.evrovo.qsdoctor.feature.webview

import android.net.Uri
import android.util.Log
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.utils.LOG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WebViewUpdateBlock(
    private val urlOri: String,
    private val url: String,
    private val scope: CoroutineScope,
    private val vm: WebViewVm,
    private val htmlState: MutableState<String>,
    private val titleState: MutableState<String>,
    private val webViewState: MutableState<WebView?> ) :  (WebView) -> Unit {


    override fun invoke(webview: WebView) {
        LOG.d("WebViewComposeStd", "update ##### oriUrl = $urlOri")
        // Height -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the view is stretched to its parent
        // on every update.
        webview.layoutParams.height = -1
        if (url.contains("png?qdid=", true)) {
            // An empty htmlState means the page has not been built yet; once it is set, later
            // updates skip loading again.
            if (htmlState.value.isEmpty()) {
                htmlState.value = "<html><head><title>${
                    titleState.value}</title><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=3.0, minimum-scale=0.5'><style>html, body {margin: 0;padding: 0;width: 100%;height: 100%;overflow-x: hidden;} img{width:100%;height:auto;}</style></head><body><img src='${url}'></body></html>"
                Log.d("WebViewComposeStd", "Update block: Loading URL ${webview.url}")
                Log.d("WebViewComposeStd", "Update block: Loading html ${htmlState.value}")
                webview.settings.setBuiltInZoomControls(true)
                webview.settings.setSupportZoom(true)
                webview.loadDataWithBaseURL(null, htmlState.value, "text/html", "UTF-8", null)
            }
        } else if (url.startsWith("protocolCode://")) {
            if (htmlState.value.isEmpty()) {
                scope.launch {
                    val code = urlOri.replace("protocolCode://", "")
                    val resp = App.gvm().userRepo().configClientProtocolGet(code)
                    // On a failed or empty response nothing is set, so htmlState stays empty and
                    // the next update fetches again.
                    if (resp.isOk() && resp.data != null) {
                        val html: String = resp.data.content
                        htmlState.value = html
                        titleState.value = resp.data.shortName
                        webview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                    }
                }
            }
        } else if (webview.url != url && Uri.decode(webview.url) != url) {
            Log.d("WebViewComposeStd",
                "[loadUrl] # Update block: Loading URL Params url =  $url")
            Log.d("WebViewComposeStd",
                "[loadUrl] # Update block: Loading URL WebView url =  ${Uri.decode(webview.url)}  //// event = ${vm.needReload}")
            Log.d("WebViewComposeStd", "[loadUrl] # Update block: Loading URL VM url = //${vm.url}")

            if(vm.needReload){
                vm.needReload = false
                // Rewind the history to its first entry before loading the new URL
                val history = webview.copyBackForwardList()
                val size = history.size
                // Steps back size-1 entries, so with 4 entries goBackOrForward(-3) lands on the
                // first one; loading from there drops the forward entries.
                webview.goBackOrForward(size * (-1) + 1)
                webview.loadUrl(url)
                LOG.d("WebViewPageV2","[loadUrl] ② == $size")
            }  else if(url.startsWith("https://app.example/taskList") && vm.reloadFlag && vm.url.isNotEmpty() && webViewState.value?.url?.isNotEmpty()==true ){
                vm.reloadFlag = false
                LOG.d("WebViewPageV2","[loadUrl] reload ③")
                webview.reload()
            }  else if(vm.url != url || url == "https://h5.example/doctor-app/home"){
                vm.url = url
                webview.loadUrl(url)
                LOG.d("WebViewPageV2","[loadUrl] loadUrl ① $url")
            }



        }
    }
}
