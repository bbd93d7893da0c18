/*
 * Writes each reported status into the shared enableTitle state, which WebViewCoreClient checks
 * before letting a link load in place.
 */
package com.evrovo.qsdoctor.feature.webview

import androidx.compose.runtime.MutableState

class EnableTitleCallback(private val enableTitle: MutableState<Boolean>) : (Boolean) -> Unit {
    
    override fun invoke(status: Boolean) {
        enableTitle.value = status
    }
}
