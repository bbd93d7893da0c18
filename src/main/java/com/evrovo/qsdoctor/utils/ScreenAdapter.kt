/*
 * Scales sizes given in design-draft pixels to the current window, so layouts keep the draft's
 * proportions. ProvideWindowMetrics measures the window and publishes it through
 * LocalWindowMetrics. The width, height and font adapters read that local and divide the design
 * value by the draft dimension that fits the window's orientation. They multiply the result by the
 * window's pixel size and convert it to Dp or sp through LocalDensity. Every adapter must run
 * inside ProvideWindowMetrics.
 */
package com.evrovo.qsdoctor.utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator
import kotlin.math.min

// Size of the design draft in px (portrait orientation).
const val SCREEN_DESIGN_WIDTH = 750
const val SCREEN_DESIGN_HEIGHT = 1624

/**
 * With no default, reading this outside a provider throws during composition rather than falling
 * back to some window size.
 */
val LocalWindowMetrics: ProvidableCompositionLocal<WindowMetrics> = staticCompositionLocalOf<WindowMetrics> {
    error("No WindowMetrics provided")
}

@Composable
fun rememberWindowMetrics(): WindowMetrics {
    val context = LocalContext.current
    // The first value is computed at once, so the first frame already has real bounds; the
    // remember has no key, so only the effect below refreshes it.
    var windowMetrics by remember {
        mutableStateOf(
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
        )
    }
    val windowMetricsState = rememberUpdatedState(windowMetrics)
    // Runs after the first composition and again whenever the context changes, updating the state
    // and recomposing readers.
    LaunchedEffect(context) {
        windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
        LOG.d("ScreenAdapter", "WindowMetrics = $windowMetrics")
    }
    return windowMetricsState.value
}

@Composable
fun ProvideWindowMetrics(
    content: @Composable () -> Unit
) {
    val windowMetrics = rememberWindowMetrics()
    CompositionLocalProvider(LocalWindowMetrics provides windowMetrics) {
        content()
    }
}

val Float.w: Dp
    @Composable
    get() = widthAdapterPx2Dp(this)

val Float.h: Dp
    @Composable
    get() = heightAdapterPx2Dp(this)

val Float.spa: TextUnit
    @Composable
    get() = fontAdapter(this)

val Int.w: Dp
    @Composable
    get() = widthAdapterPx2Dp(this.toFloat())

val Int.h: Dp
    @Composable
    get() = heightAdapterPx2Dp(this.toFloat())

val Int.spa: TextUnit
    @Composable
    get() = fontAdapter(this.toFloat())

// Call forms of the properties above: getW(30), 30.getW(), w(30), 30.W (the same for h and spa).
@Composable @JvmName("getWOf") fun getW(view: Int): Dp = view.w
/**
 * Each JvmName keeps these functions from clashing on the JVM with the property getters, which
 * compile to the same names and parameters.
 */
@Composable @JvmName("getWOfFloat") fun getW(view: Float): Dp = view.w
@Composable @JvmName("getHOf") fun getH(view: Int): Dp = view.h
@Composable @JvmName("getSpaOf") fun getSpa(view: Int): TextUnit = view.spa
@Composable @JvmName("getSpaOfFloat") fun getSpa(view: Float): TextUnit = view.spa
@Composable @JvmName("intGetW") fun Int.getW(): Dp = w
@Composable @JvmName("intGetSpa") fun Int.getSpa(): TextUnit = spa
@Composable fun w(view: Int): Dp = view.w
@Composable fun h(view: Int): Dp = view.h
@Composable fun spa(view: Int): TextUnit = view.spa
/**
 * Also compiles to getW(int) without the rename, colliding with Int.w.
 */
val Int.W: Dp
    @Composable
    @JvmName("getWUpper")
    get() = w

@Composable
fun widthAdapterPx2Dp(view: Float): Dp {
    val metrics = LocalWindowMetrics.current.bounds

    // The draft is portrait, so in landscape the width maps to the draft height: a 2400x1080
    // window with view 100 gives 100/1624*2400 ≈ 147.8 px, and portrait 1080x2400 gives
    // 100/750*1080 = 144 px.
    val scale: Float =
        1.0f * view / if (metrics.width() > metrics.height()) SCREEN_DESIGN_HEIGHT else SCREEN_DESIGN_WIDTH

    return pxToDp(metrics.width() * scale)
}

@Composable
fun heightAdapterPx2Dp(view: Float): Dp {
    val metrics = LocalWindowMetrics.current.bounds

    // Mirrors the width case: portrait 1080x2400 with view 100 gives 100/1624*2400 ≈ 147.8 px.
    val scale: Float =
        1.0f * view / if (metrics.width() > metrics.height()) SCREEN_DESIGN_WIDTH else SCREEN_DESIGN_HEIGHT

    return pxToDp(metrics.height() * scale)
}

@Composable
fun statusBarHeightPx(): Int {
    // Result is in pixels, not Dp.
    return WindowInsets.statusBars.getTop(LocalDensity.current)
}

@Composable
fun bottomBarHeightPx(): Int {
    return WindowInsets.navigationBars.getBottom(LocalDensity.current)
}

@Composable
fun fontAdapter(view: Float): TextUnit {
    val metrics = LocalWindowMetrics.current.bounds

    // Always uses the shorter window side against the draft width, so text keeps its size on
    // rotation: 28 on a 1080 px short side gives 40.32 px.
    val scale: Float = 1.0f * view / SCREEN_DESIGN_WIDTH

    // toSp divides by density times fontScale, so the rendered pixel size stays the same whatever
    // the user's font scale is.
    return pxToSp(min(metrics.width(), metrics.height()) * scale)
}

@Composable
fun spToPx(value: TextUnit): Float {
    return with(LocalDensity.current) {
        value.toPx()
    }
}

@Composable
fun pxToSp(value: Float): TextUnit {
    return with(LocalDensity.current) {
        value.toSp()
    }
}

@Composable
fun dpToPx(value: Dp): Float {
    return with(LocalDensity.current) {
        value.toPx()
    }
}

@Composable
fun pxToDp(value: Float): Dp {
    return with(LocalDensity.current) {
        value.toDp()
    }
}

@Composable
@JvmName("floatPxToDp")
fun Float.pxToDp(): Dp = pxToDp(this)
