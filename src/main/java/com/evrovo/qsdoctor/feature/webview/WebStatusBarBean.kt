/*
 * Groups two Compose colors with an isDark flag.
 */
package com.evrovo.qsdoctor.feature.webview

import androidx.compose.ui.graphics.Color

data class WebStatusBarBean (
    val c1:Color,
    val c2:Color,
    val isDark: Boolean
)
