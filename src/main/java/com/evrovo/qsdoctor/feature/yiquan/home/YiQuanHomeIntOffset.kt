/*
 * The offset state is read anew on every call, so each call sees the latest drag position; the
 * Density argument is not used.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

// Rounds the dragged offset to whole pixels for Modifier.offset
internal class YiQuanHomeIntOffset(
    private val offsetDelegate: MutableState<Offset>,
) : (Density) -> IntOffset {
    /**
     * roundToInt rounds halves upward, so 12.5 becomes 13 and -12.5 becomes -12.
     */
    override fun invoke(density: Density) = IntOffset(
        offsetDelegate.value.x.roundToInt(),
        offsetDelegate.value.y.roundToInt()
    )
}
