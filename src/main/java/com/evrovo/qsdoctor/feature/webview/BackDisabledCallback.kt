package com.evrovo.qsdoctor.feature.webview

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class BackDisabledCallback(private val backDisabled: Ref.ObjectRef<MutableState<Boolean>>) : (Boolean) -> Unit {
    
    /**
     * True makes WebViewBackHandler skip WebView history and leave the screen.
     */
    override fun invoke(status: Boolean) {
        backDisabled.element.value = status
    }
}
