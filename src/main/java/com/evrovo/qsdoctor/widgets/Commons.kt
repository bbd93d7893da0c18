/*
 * Shared Compose pieces used across screens: spacers, a title row, a tag chip, hairline dividers,
 * a red count badge, a shimmer brush, a flashing red overlay and a full-screen click catcher. Most
 * sizes pass through the W and spa extensions. FlashingOverlay is the only part with its own
 * state: it remembers an Animatable alpha and a finished flag, and it restarts its flash each time
 * its flag argument changes.
 */
package com.evrovo.qsdoctor.widgets

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.AbsoluteRoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.evrovo.qsdoctor.theme.dividerColor
import com.evrovo.qsdoctor.utils.W
import com.evrovo.qsdoctor.utils.spa

import kotlinx.coroutines.delay

/**
 * Vertical space of the given height.
 */
@Composable
fun HSpace(
    size: Dp = 0.dp,
    modifier: Modifier = Modifier,
    h: Dp = size, height: Dp = h, w: Dp = height, d: Dp = w, value: Dp = d,
) {
    // The defaults form a chain: value falls back to d, then w, height, h and size, so the named
    // argument nearest value wins. For example, HSpace(size = 8.dp, w = 12.dp) is 12dp tall.
    Spacer(modifier.height(value))
}

/**
 * Receiver form, so 16.dp.HSpace() passes the receiver as size.
 */
@Composable
fun Dp.HSpace() = HSpace(this)

/**
 * Horizontal space of the given width.
 */
@Composable
fun WSpace(
    size: Dp = 0.dp,
    modifier: Modifier = Modifier,
    w: Dp = size, width: Dp = w, d: Dp = width,
) {
    // Same kind of chain: d falls back to width, w and size. WSpace(size = 4.dp, width = 10.dp)
    // gives a gap 10dp wide.
    Spacer(modifier.width(d))
}

/**
 * Receiver form that forwards the receiver as size.
 */
@Composable
fun Dp.WSpace() = WSpace(this)

/**
 * title compose element
 */
@Composable
fun TitleItem(title: String, @DrawableRes icon: Int? = null, onClick: () -> Unit = {}) {
    // The click target is the whole row, including the icon and the spacers.
    Row(
        Modifier.clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no icon, both the image and its 20.W gap are skipped, so the text starts at the
        // row's left edge.
        if (icon != null) {
            // The height is fixed at 44.W and FillHeight scales the image to it, so its width
            // follows the drawable's aspect ratio.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.height(44.W),
                contentScale = ContentScale.FillHeight
            )
            WSpace(20.W)
        }
        // Weight 1f gives the text all the remaining width, which keeps the trailing spacer at the
        // far end.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = TextStyle(color = Color(0xFF252830), fontSize = 32.spa, fontWeight = FontWeight.W400)
        )
        WSpace(20.W)
    }
}

/**
 * chips
 */
@Composable
fun TagChip(modifier: Modifier = Modifier, title: String = "", text: String = title) {

    // Only the top-left (17.W) and bottom-right (8.W) corners are rounded. Padding comes after
    // background, so the colour fills the padded area too.
    Box(
        modifier = modifier
            .height(30.W)
            .background(
                color = Color(0xFF1F84F8),
                shape = AbsoluteRoundedCornerShape(
                    topLeft = 17.W,
                    topRight = 0.dp,
                    bottomRight = 8.W,
                    bottomLeft = 0.dp
                )
            )
            .padding(horizontal = 16.W),
        contentAlignment = Alignment.TopStart
    ){
        // text defaults to title, so callers can pass either one.
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            style = TextStyle(color = Color.White, fontSize = 20.spa, fontWeight = FontWeight.W400)
        )
    }

}

/**
 * While buffering, the gradient runs from the origin to (t, t), where t moves from 0 to widthPx
 * and back, 800ms each way. With the default of 1000f, the end point travels the diagonal up to
 * (1000, 1000) px. Otherwise the brush is fully transparent.
 */
@Composable
fun shimmerBrush(buffering: Boolean = true, widthPx: Float = 1000f): Brush =
    if (buffering) {
        // The middle stop is fainter than the two ends, which draws a lighter band inside the
        // gradient.
        val gls = listOf(
            Color.LightGray.copy(alpha = 0.6f),
            Color.LightGray.copy(alpha = 0.2f),
            Color.LightGray.copy(alpha = 0.6f),
        )
        val transition = rememberInfiniteTransition("")
        val translateAnim by transition.animateFloat(
            initialValue = 0f,
            targetValue = widthPx,
            animationSpec = infiniteRepeatable(
                animation = tween(800),
                repeatMode = RepeatMode.Reverse,
            ),
            label = ""
        )

        // The start point stays at zero, so the gradient stretches and shrinks rather than
        // sliding.
        Brush.linearGradient(
            colors = gls,
            start = Offset.Zero,
            end = Offset(translateAnim, translateAnim)
        )
    } else {
        Brush.linearGradient(
            colors = listOf(
                Color.Transparent,
                Color.Transparent,
            ),
            start = Offset.Zero,
            end = Offset.Zero
        )
    }

@Composable
fun HDivider(modifier: Modifier = Modifier) {
    // Dividing 1.dp by the density gives one physical pixel. At density 3 this is about 0.333dp,
    // which is 1px.
    val thickness = 1.dp / LocalDensity.current.density
    HorizontalDivider(
        modifier,
        thickness,
        color = dividerColor,
    )
}
@Composable
fun VDivider() {
    // Same one-pixel thickness, but this function takes no modifier.
    val thickness = 1.dp / LocalDensity.current.density
    VerticalDivider(
        thickness = thickness,
        color = dividerColor,
    )
}

@Composable
fun Divider(color: Color = Color(0xFFDDDFE3)) {
    val thickness = 1.dp / LocalDensity.current.density
    // Draws the line as a full-width coloured Box, using the color argument instead of
    // dividerColor.
    Box(
        Modifier
            .fillMaxWidth()
            .height(thickness)
            .background(color)
    )
}

// Red count badge: hidden for "0", a plain dot when the count is empty
@Composable
fun Bubble(
    count: String,
    modifier: Modifier = Modifier,
) {
    // The check is a string comparison, so "0" draws nothing while "00" still shows a badge.
    if (count == "0") return
    if (count.isEmpty()) {
        // An empty count gives an 18.W dot. Its padding is applied before the background, which
        // shifts the dot 6.W down and 10.W in from the end of its slot.
        Box(
            modifier = modifier
                .padding(top = 6.W, end = 10.W)
                .widthIn(min = 18.W)
                .height(18.W)
                .background(
                    color = Color(0xFFFF090E),
                    shape = RoundedCornerShape(14.W)
                ),
            contentAlignment = Alignment.Center,
            content = {

            }
        )
    } else {
        // The 32.W minimum width keeps short counts pill-shaped. Longer text widens the badge,
        // with 4.W of padding on each side.
        Box(
            modifier = modifier
                .widthIn(min = 32.W)
                .height(24.W)
                .background(
                    color = Color(0xFFFF090E),
                    shape = RoundedCornerShape(14.W)
                )
                .padding(horizontal = 4.W),
            contentAlignment = Alignment.Center,
            content = {
                Text(
                    text = count,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 20.spa,
                        lineHeight = 28.spa,
                        fontWeight = FontWeight.W500,
                        textAlign = TextAlign.Center,
                    )
                )
            }
        )
    }
}

@Composable
fun FlashingOverlay(flag: Boolean, onFlashComplete: () -> Unit = {}) {
    val alpha = remember { Animatable(0f) }
    // Without this flag the box would stay in the layout at alpha 0 after the flash, still
    // covering the screen.
    val finished = remember { mutableStateOf(false) }

    // 闪烁逻辑
    LaunchedEffect(flag) {
        // Resetting here brings the box back for each new flag value, including the first
        // composition.
        finished.value = false
        // Each pass takes 100ms up to 0.5 alpha, then a 100ms hold, 100ms down and a 200ms wait,
        // so 500ms per pass. Two passes make about one second before onFlashComplete runs.
        for (i in 0 until 2) {
            alpha.animateTo(0.5f, animationSpec = tween(100))
            delay(100)
            alpha.animateTo(0f, animationSpec = tween(100))
            delay(200)
        }
        // finished is set back to false when the flag changes, so each flash draws the red box
        // again before calling onFlashComplete.
        finished.value = true
        onFlashComplete()
    }
    // Once finished, the box leaves the composition entirely instead of being drawn transparent.
    if (!finished.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Red.copy(alpha = alpha.value))
        )
    }
}

@Composable
fun DefineClickable() {
    // A full-size clickable area with an empty handler. Taps on it are handled here and do
    // nothing, rather than reaching content drawn beneath it.
    Box(Modifier.fillMaxSize().clickable {

    })
}
