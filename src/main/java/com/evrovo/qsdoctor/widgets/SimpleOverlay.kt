package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.evrovo.qsdoctor.utils.getW

/**
 * A custom layout that arranges two child composables (main content and overlay content)
 * in a horizontal line. The main content is always placed at the origin, and the overlay
 * is placed to the left vertically centered, separated by a given space.
 *
 * The overlay is conditionally visible based on [isExpanded], but it is always
 * measured and placed; the layout size is taken from the main content only.
 *
 * @param modifier Modifier to apply to the layout.
 * @param space Horizontal distance between the main content and the overlay.
 * @param isExpanded Whether the overlay is visible.
 * @param onToggle Callback triggered when the main content or the overlay is clicked.
 * @param onOvClick Callback triggered when the overlay is clicked.
 * @param overlayContent Composable UI for the overlay (rendered on the left).
 * @param mainContent Composable UI for the main visible content.
 */
@Composable
fun SimpleOverlay(
    modifier: Modifier = Modifier,
    space: Dp = getW(8),
    isExpanded: Boolean = false,
    onToggle: () -> Unit,
    onOvClick: () -> Unit = {},
    overlayContent: @Composable BoxScope.() -> Unit = {},
    mainContent: @Composable BoxScope.() -> Unit = {},
    expanded: Boolean = isExpanded, onClick: () -> Unit = onOvClick,
    content: @Composable BoxScope.() -> Unit = overlayContent, anchor: @Composable BoxScope.() -> Unit = mainContent,
) {

    // Define a custom measure policy for stacking overlay to the left of the main content
    val measurePolicy = remember(space) {
        // Rebuilt only when space changes, since space is the only value from this call that the
        // policy reads.
        MeasurePolicy { measurables, constraints ->

            // Measure mainContent first
            val ovPlaceable = measurables[0].measure(constraints)

            // Measure overlay separately (does not affect layout size)
            val overlayPlaceable = measurables[1].measure(
                constraints.copy(minWidth = 0, minHeight = 0) // Drop the minimum size constraints
            )

            // The total layout size is based on mainContent's size
            val totalWidth = ovPlaceable.width
            // The overlay's size is ignored here, so the overlay lies outside these bounds and the
            // parent reserves no room for it.
            val totalHeight = ovPlaceable.height

            layout(totalWidth, totalHeight) {
                // Place mainContent at (0,0)
                ovPlaceable.placeRelative(0, 0)

                // Position the overlay to the left of mainContent, vertically centered
                val overlayX = -overlayPlaceable.width - space.toPx().toInt()
                // This is negative when the overlay is taller. With main 100px and overlay 200px
                // tall it gives -50, centring the overlay across the main content.
                val overlayY = (totalHeight - overlayPlaceable.height) / 2

                // placeRelative mirrors x in right-to-left layouts, so there the overlay sits on
                // the right.
                overlayPlaceable.placeRelative(overlayX, overlayY)
            }
        }
    }

    // Use custom Layout composable with two children
    Layout(content = {

        // Main content always rendered at origin
        Box(modifier = Modifier.clickable { onToggle() }, contentAlignment = Alignment.Center) {
            // This box must stay the first child, because the measure policy reads it as
            // measurables[0].
            anchor()
        }

        // Overlay always laid to the left but conditionally visible
        Box(modifier = Modifier
            .clickable { onClick();onToggle() }
            .visible(expanded), contentAlignment = Alignment.Center) {
            // A click on the overlay runs onOvClick first, then onToggle.
            content()
        }
    }, modifier = modifier, // Apply user-specified modifier
        measurePolicy = measurePolicy // Custom measuring behavior
    )
}

@Composable
@Preview
fun SimpleOverlayPreview() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The 200dp overlay is taller than the 100dp main box, so it extends above and below it as
        // well as to its left.
        SimpleOverlay(isExpanded = true, onToggle = {}, overlayContent = {
            Spacer(Modifier.size(200.dp).background(Color.Red))

        }, mainContent = {
            Spacer(Modifier.size(100.dp).background(Color.Blue))
        })
    }
}
