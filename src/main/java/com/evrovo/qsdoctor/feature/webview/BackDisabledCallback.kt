/*
 * Copies each reported Boolean into the shared backDisabled state, which WebViewBackHandler reads
 * when back is pressed.
 */
package com.evrovo.qsdoctor.feature.webview

import androidx.compose.runtime.MutableState

class BackDisabledCallback(private val backDisabled: MutableState<Boolean>) : (Boolean) -> Unit {
    
    override fun invoke(status: Boolean) {
        backDisabled.value = status
    }
}
