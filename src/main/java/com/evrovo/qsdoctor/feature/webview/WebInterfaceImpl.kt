/*
 * Routes navigation requests from web content through the global view model's router. Full http
 * URLs open a WebV4PageDestination, paths starting with /web_view or /web2_view are rewritten to
 * /web3_view, and anything else passes through unchanged.
 */
package com.evrovo.qsdoctor.feature.webview

import androidx.lifecycle.viewModelScope
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import kotlinx.coroutines.launch

class WebInterfaceImpl : WebInterface() {
    override fun navigateTo(url: String) {
        // Runs on viewModelScope; if router() returns null, nothing navigates.
        App.gvm().viewModelScope.launch {
            if(url.startsWith ("http")) {
                App.gvm().router()?.nav(
                    WebV4PageDestination(url), false, false
                )
            // Older web view routes are redirected to web3_view
            }else if(url.startsWith ("/web_view")) {
                // replace rewrites every occurrence, e.g. "/web_view?u=/web_view" becomes
                // "/web3_view?u=/web3_view".
                val newUrl = url.replace("/web_view", "/web3_view")
                App.gvm().router()?.nav(
                    newUrl, false, false
                )
            }else if(url.startsWith ("/web2_view")) {
                val newUrl = url.replace("/web2_view", "/web3_view")
                App.gvm().router()?.nav(
                    newUrl, false, false
                )
            }else {
                App.gvm().router()?.nav(
                    url, false, false
                )
            }
        }
    }

}
