/*
 * Defines the callback a WebView page uses to report its localStorage 'token' to native code,
 * along with two scripts that trigger it. The scripts call
 * window.localStorageChangedInterface.localStorageChanged, so an implementation must be added to
 * the WebView under that name before either script runs.
 */
package com.evrovo.qsdoctor.utils

import android.webkit.JavascriptInterface

/**
 * token监听js交互接口
 */
interface JavaScriptInterface {
    /**
     * js方法的java调用方法,key固定为：localStorageChangedInterface
     */
    @JavascriptInterface
    fun localStorageChanged(value: String?)
    /**
     * 存储js代码段
     */
    companion object{
        // Clears any stored token and any earlier poll, then checks every 100 ms. Because the
        // token was just removed, the first token the page stores counts as a change: it is
        // reported once, removed again and polling stops.
        val jsCodeIntervalToken = """
            (function() {
                localStorage.removeItem('token');
                if (window.localStorageIntervalId) {
                    clearInterval(window.localStorageIntervalId);
                }
            
                var previousValue = localStorage.getItem('token');
                window.localStorageIntervalId = setInterval(function() {
                    var currentValue = localStorage.getItem('token');
                    if (currentValue !== previousValue) {
                        previousValue = currentValue;
                        window.localStorageChangedInterface.localStorageChanged(currentValue);
                        localStorage.removeItem('token');
                        clearInterval(window.localStorageIntervalId);
                    }
                }, 100);
            })();
        """.trimIndent()

        // Reports the current token once, with no polling; null reaches native code if none is
        // stored.
        val jsCodeIntervalToken2 = """
            (function() {
                var previousValue = localStorage.getItem('token');
                window.localStorageChangedInterface.localStorageChanged(previousValue);
            })();
        """.trimIndent()
    }
}
