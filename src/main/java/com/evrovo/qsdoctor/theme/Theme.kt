/*
 * Wraps content in a Material 3 light scheme built from the shared colour values, then provides
 * window metrics inside that theme.
 */
package com.evrovo.qsdoctor.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.utils.ProvideWindowMetrics

/**
 * Colour slots not named here keep lightColorScheme's defaults. background and surface share the
 * same white.
 */
private val QsDoctorColorScheme = lightColorScheme(
    primary = primaryColor,
    secondary = secondaryColor,
    background = backgroundColor,
    surface = backgroundColor,
    onBackground = contentTitleColor,
    onSurface = contentTitleColor,
    outline = dividerColor,
)

/**
 * The app's colours, and the window metrics every getW/getH/getSpa read needs.
 */
@Composable
fun QsDoctorTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = QsDoctorColorScheme) {
        ProvideWindowMetrics(content)
    }
}
