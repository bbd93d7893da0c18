/*
 * Composable that passes a URL, a title flag, a title and a Hilt-provided view model to
 * WebViewCore.
 */
package com.evrovo.qsdoctor.feature.webview

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun WebV2Page(
    url: String = "file:///android_asset/JSBridgeTest.html",
    enableTitle: Boolean = true,
    title: String ="医路轻松",
    vm:WebViewVm = hiltViewModel()) {
    WebViewCore(url, enableTitle, title,vm = vm)
}
