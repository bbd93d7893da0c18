/*
 * Carries a reply keyed by callbackId, with optional data or error text.
 */
package com.evrovo.qsdoctor.feature.webview

data class JSResponse(
    val callbackId: String,
    val data: Map<String, Any>? = null,
    val error: String? = null
)
