/*
 * Drag handler that adds each drag delta to the stored offset and clamps the result so the image
 * stays within the box's maximum width and height; YiQuanHomeDragGesture installs it as onDrag.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

internal class YiQuanHomeDragChange(
    private val boxScope: BoxWithConstraintsScope,
    private val imageWidthPx: Float,
    private val imageHeightPx: Float,
    private val offsetDelegate: MutableState<Offset>,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Offset
    ) {
        // Marks the change consumed so handlers that check consumption skip this event.
        change.consume()
        // Example: maxWidth 1080, image 200 px wide, x 900 plus delta 50 gives 950, which is
        // clamped to 880.
        val newX =
            (offsetDelegate.value.x + dragAmount.x).coerceIn(
                0f,
                boxScope.constraints.maxWidth - imageWidthPx
            )
        val newY =
            (offsetDelegate.value.y + dragAmount.y).coerceIn(
                0f,
                boxScope.constraints.maxHeight - imageHeightPx
            )
        offsetDelegate.value = Offset(newX, newY)
    }
}
