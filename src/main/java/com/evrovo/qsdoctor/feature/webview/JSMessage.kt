/*
 * Carries a method name from web script, with optional data and callback id.
 */
package com.evrovo.qsdoctor.feature.webview

data class JSMessage(
    val method: String,
    val data: Map<String, Any>? = null,
    val callbackId: String? = null
)
