/*
 * Draws a full-screen dimming layer, used as content inside an animated-visibility block. Tapping
 * anywhere on it closes the time-type chooser by setting the shared flag to false.
 */
package com.evrovo.qsdoctor.feature.me.collectList

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class ChangeTimeTypeOverlay(private val showChangeTimeType: MutableState<Boolean>) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xB3000000))
                .clickable {
                    // Any tap on the layer has the same effect as DismissChangeTimeTypeAction.
                    showChangeTimeType.value = false
                }
        )
    }
}
