/*
 * Compose composables that show an ExoPlayer video in a TextureView embedded through AndroidView,
 * and keep the screen awake while playback runs. The first overload builds its own player, loops
 * the url's media, and sizes the view from the window height. The second uses a player passed in
 * by the caller, only prepares the media, and sizes the view to the video's aspect ratio. In both
 * overloads, a remembered Player.Listener writes Compose state that drives layout and
 * KeepScreenOn, and a DisposableEffect detaches the player when the composable leaves composition.
 */
package com.evrovo.qsdoctor.widgets

import android.view.TextureView
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.window.layout.WindowMetricsCalculator

@Composable
fun MediaPlayerView(
    modifier: Modifier = Modifier,
    url: String
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // The window bounds are read once, because remember has no keys, so later window resizes do
    // not update them here.
    val screenSize = remember {
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context).bounds
    }
    // The width starts at the screen width until the first video size arrives, and
    // rememberSaveable keeps it across recreation.
    var widthPx by rememberSaveable { mutableIntStateOf(screenSize.width()) }
    var keepScreenOn by rememberSaveable { mutableStateOf(false) }

    val listener = remember {
        object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                // The video width is scaled so that its height fills the window height. For
                // example, a 1920x1080 video in a window 2400 px tall gives 1920 × (2400/1080) =
                // 4266 px.
                widthPx = (videoSize.width * (screenSize.height().toFloat() / videoSize.height)).toInt()
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                keepScreenOn = isPlaying
            }
        }
    }
    // This player belongs to the composable: it is built once and released in onDispose.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            addListener(listener)
        }
    }

    val mediaItem = remember(url) { MediaItem.fromUri(url) }

    // A new url gives a new MediaItem, which reruns this effect. REPEAT_MODE_ONE loops the item.
    LaunchedEffect(mediaItem) {
        player.apply {
            setMediaItem(mediaItem)
            prepare()
            play()
            repeatMode = ExoPlayer.REPEAT_MODE_ONE
        }
    }

    // Keyed on Unit, this effect runs only on leaving composition. The listener and texture view
    // are detached before stop and release.
    DisposableEffect(Unit) {
        onDispose {
            player.apply {
                removeListener(listener)
                setVideoTextureView(null)
                stop()
                release()
            }
        }
    }

    if (keepScreenOn) {
        KeepScreenOn()
    }

    // Clipping crops the centered view when widthPx is wider than the box.
    Box(modifier = modifier.graphicsLayer {
                clip = true
            }, contentAlignment = Alignment.TopStart) {
        AndroidView(factory = { ctx ->
            val textureView = TextureView(ctx)
            player.setVideoTextureView(textureView)
            player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            textureView
        }, modifier = Modifier
            .fillMaxHeight()
            .width(with(density) { widthPx.toDp()})
            .align(Alignment.Center))
    }
}

/*
 * Plays on the given player and follows the video's aspect ratio
 */
@Composable
fun MediaPlayerView(
    url: String,
    player: ExoPlayer,
    modifier: Modifier = Modifier,
    onPlayState: (Boolean) -> Unit = {},
) {
    val mediaItem = remember(url) { MediaItem.fromUri(url) }
    var videoRatio by rememberSaveable {
        mutableFloatStateOf(0f)
    }
    var keepScreenOn by rememberSaveable { mutableStateOf(false) }

    // The media is only prepared here, so the caller decides when playback starts.
    LaunchedEffect(mediaItem) {
        player.apply {
            setMediaItem(mediaItem)
            prepare()
        }
    }
    val listener = remember {
        object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                // Zero sizes are skipped because they would give an infinite or NaN ratio.
                if (videoSize.width > 0 && videoSize.height > 0) {
                    // The ratio is corrected for non-square pixels. For example, 1440x1080 with a
                    // pixel ratio of 4/3 gives 1.333 × 1.333 ≈ 1.78.
                    videoRatio = (videoSize.width.toFloat() / videoSize.height) *
                        videoSize.pixelWidthHeightRatio
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // True only while the video actually plays, so a paused video reports false. This
                // value drives both the callback and keep-screen-on.
                onPlayState(isPlaying)
                keepScreenOn = isPlaying
            }
        }
    }
    // The caller owns this player, so it is paused and stopped but not released.
    DisposableEffect(Unit) {
        onDispose {
            player.apply {
                removeListener(listener)
                setVideoTextureView(null)
                pause()
                stop()
            }
        }
    }
    // The listener is added once for each player instance.
    LaunchedEffect(player) {
        player.addListener(listener)
    }

    if (keepScreenOn) {
        KeepScreenOn()
    }

    // Until a valid size arrives, the view uses a 16:9 ratio.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        AndroidView(factory = { ctx ->
            val textureView = TextureView(ctx)
            player.setVideoTextureView(textureView)
            player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            textureView
        }, modifier = Modifier
            .wrapContentSize()
            .aspectRatio(
                if (videoRatio > 0f) videoRatio else (16f / 9f)
            )
            .align(Alignment.Center))
    }
}

/**
 * The screen stays on only while this FrameLayout, with keepScreenOn set, is attached. It leaves
 * composition when the caller stops calling KeepScreenOn.
 */
@Composable
fun KeepScreenOn() = AndroidView({ FrameLayout(it).apply { keepScreenOn = true } })
