/*
 * Compose modifier helpers for debounced taps, three-way visibility and a padded rounded
 * background.
 */
package com.evrovo.qsdoctor.widgets

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.evrovo.qsdoctor.theme.backgroundColor
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.w
import kotlinx.coroutines.coroutineScope

// Click handler that ignores taps arriving within debounceTime ms of the last accepted one.
fun Modifier.trimClick(debounceTime: Long = 500L, onClick: () -> Unit) = composed {
    // Starts at 0, so the first tap passes; with a debounce of 500, taps at t, t+300 and t+600 are
    // accepted, dropped and accepted, because dropped taps don't move this mark.
    var lastClickTime = 0L
    // Lets the gesture coroutine, which is keyed on Unit and not restarted when a new lambda
    // arrives, call the newest onClick.
    val currentOnClick = rememberUpdatedState(onClick)
    pointerInput(Unit) {
        coroutineScope {
            detectTapGestures {
                val cur = System.currentTimeMillis()
                if (cur - lastClickTime < debounceTime) {
                    return@detectTapGestures
                }
                lastClickTime = cur
                currentOnClick.value()
                LOG.d("Modifier.trimClick", "time => ${SystemClock.uptimeMillis()}")
            }
        }
    }.then(this)
}

// Hides the element; with remove = true it also takes up no space.
fun Modifier.visible(visible: Boolean, remove: Boolean = false) = then(
    when {
        visible -> Modifier.alpha(1f)
        // Measures as 0×0 and never places the child, so it is neither drawn nor given space,
        // unlike alpha(0f), which keeps its size.
        remove -> Modifier.layout { _, _ ->
            layout(0, 0) {}
        }

        else -> Modifier.alpha(0f)
    }
)

@Composable
fun Modifier.roundedBackground(
    color: Color = backgroundColor,
    radius: Dp = 16.w,
    padding: Int = 0,
    corner: Dp = radius, cornerRadius: Dp = corner,
): Modifier {
    // Padding is applied after the background, so it insets the content inside the coloured shape;
    // cornerRadius falls back to corner, then to radius.
    return this
        .background(color, shape = RoundedCornerShape(cornerRadius))
        .padding(padding.dp)
}
