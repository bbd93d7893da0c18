/*
 * Shows a web page: resolves a WebViewVm keyed by url, logs on entry and disposal, and passes url,
 * title options, that view model and a new WebInterfaceImpl to WebViewCore.
 */
package com.evrovo.qsdoctor.feature.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.utils.LOG

@Composable
fun WebV4Page(
    url: String = "file:///android_asset/JSBridgeTest.html",
    enableTitle: Boolean = true,
    title: String = "医路轻松",
) {
    // Keying by url gives each url its own view model within the same owner.
    val vm = hiltViewModel<WebViewVm>(key = url)
    DisposableEffect(Unit) {
        LOG.d("WebV4Page", "init url = $url")

        onDispose {
            LOG.d("WebV4Page", "dispose url = $url & vm-url = ${vm.url}")
        }
    }

    WebViewCore(
        url,
        enableTitle,
        title,
        vm = vm,
        jsBridge = WebInterfaceImpl()
    )
}
