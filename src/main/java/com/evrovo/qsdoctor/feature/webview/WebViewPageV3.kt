/*
 * Composable that hands a URL and a title flag to WebViewCore with a Hilt view model, passing no
 * title.
 */
package com.evrovo.qsdoctor.feature.webview

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun WebV3Page(
    url: String = "file:///android_asset/JSBridgeTest.html",
    enableTitle: Boolean = true,
    vm:WebViewVm = hiltViewModel()) {
    WebViewCore(url, enableTitle, vm = vm)
}
