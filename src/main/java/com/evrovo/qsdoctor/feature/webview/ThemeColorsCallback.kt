/*
 * Stores the top bar colors and dark-theme flag reported by the web page in three shared Compose
 * states.
 */
package com.evrovo.qsdoctor.feature.webview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class ThemeColorsCallback(
    private val isDark: MutableState<Boolean>, 
    private val colorTopBarBg: MutableState<Color?>, 
    private val colorTopBarFg: MutableState<Color?>
) : (Color, Color, Boolean) -> Unit {
    
    /**
     * This callback writes the colors exactly as given, so it never sets the nullable color states
     * back to null.
     */
    override fun invoke(backgroundColor: Color, foregroundColor: Color, darkTheme: Boolean) {
        isDark.value = darkTheme
        colorTopBarBg.value = backgroundColor
        colorTopBarFg.value = foregroundColor
    }
}
