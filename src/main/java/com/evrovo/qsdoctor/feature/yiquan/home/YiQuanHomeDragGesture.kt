/*
 * Suspending entry point for a pointerInput block: it runs detectDragGestures on the given scope
 * with a YiQuanHomeDragChange built from the same box, image size and offset state.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class YiQuanHomeDragGesture(
    private val boxScope: BoxWithConstraintsScope,
    private val imageWidthPx: Float,
    private val imageHeightPx: Float,
    private val offsetDelegate: MutableState<Offset>,
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        // Only onDrag is passed, so drag start, end and cancel keep the library defaults.
        scope.detectDragGestures(
            onDrag = YiQuanHomeDragChange(boxScope, imageWidthPx, imageHeightPx, offsetDelegate)
        )
    }
}
