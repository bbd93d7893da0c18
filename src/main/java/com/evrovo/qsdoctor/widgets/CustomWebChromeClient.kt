/*
 * Sends the page's console output to Logcat and logs window.close() requests, without closing
 * anything.
 */
package com.evrovo.qsdoctor.widgets

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.evrovo.qsdoctor.utils.LOG

class CustomWebChromeClient : WebChromeClient() {
    // 识别 `window.close()` 并执行自定义逻辑
    override fun onCloseWindow(window: WebView?) {
        LOG.d("WebView", "onCloseWindow")
    }
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.message()?.let {
            // Log calls are tagged "WebViewConsole" and skipped when the message is null.
            Log.d("WebViewConsole", "Console Message: $it")
        }
        // 返回 true 表示我们已经处理了此控制台消息
        return true
    }

}
