/*
 * Shows a prompt in a fixed-height window that scrolls up one line per timer tick. Once the box is
 * laid out, its width is divided by the pixel width of one character to get a per-line count. The
 * prompt is broken into lines with that count and blank padding rows are appended. Setting isStart
 * then keys a LaunchedEffect that steps the list forward until the end and calls onEnd. The
 * example composable shows a flag below the text that turns true when onEnd fires.
 */
package com.evrovo.qsdoctor.widgets

import android.graphics.Paint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.evrovo.qsdoctor.GlobalVm
import com.evrovo.qsdoctor.feature.videotask.base.params.listPrompts
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.spToPx
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

val testText = "很多很多中文很多很多中文很多很多中文很多很多中文很多很多中文很多很多中文很多很多中文很多很多中文很多很多中文\n" +
        "很多很多中文很多很多中文很多很多中文很多很多中文很多很多中文很多很多中文很多很多中文很多很多中文很多很多中文"

@Composable
fun ScrollingTextExample() {
    // Set by onEnd, so the Text below shows whether scrolling has finished.
    val isOver = remember { mutableStateOf(false) }
    QsDoctorTheme {
        Scaffold { paddingValues ->
            Column {
                VerticalTextScroll(
                    start = true,
                    lineHeight = 48.dp,
                    prompt = testText,
                    speed = 1.0f,
                    onEnd = {
                        isOver.value = true
                    },
                )

                Text(text = isOver.value.toString())
            }
        }
    }
}

@Composable
fun VerticalTextScroll(
    start: Boolean = true,
    prompt: String = "",
    speed: Float = 1.0f,
    lineHeight: Dp = 0.dp,
    displayLines: Int = 5,
    onEnd: () -> Unit = {},
    enableScroll: Boolean = start, updateSpeed: Float = speed, content: String = prompt, fontSize: Dp = lineHeight,
    onEndCallback: () -> Unit = onEnd,
) {
    // The later parameters default to the earlier ones and these locals take the later values, so
    // a caller may pass either name.
    val start = enableScroll
    val speed = updateSpeed
    val prompt = content
    val lineHeight = fontSize
    val onEnd = onEndCallback
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()


    val lines = remember { mutableStateListOf<String>() }

    val isStart = remember { mutableStateOf(false) }

    // The returned value is the pixel width of one Chinese glyph, used as the divisor for
    // characters per line.
    val singleFontSize = calculateMaxCharactersPerLine(
        spToPx(getSpa(48))
    )

    // Milliseconds per line from the config, divided by speed; speed 0 uses the unscaled config
    // value instead of dividing by zero. E.g. subtitleSpeed 2 and speed 0.5 give 4000 ms.
    val interval = if (speed == 0f) (1000 * (GlobalVm.detectConfig.subtitleSpeed)).toLong()
    else (1000 * (GlobalVm.detectConfig.subtitleSpeed / speed)).toLong()

    LOG.d(
        "VerticalTextScroll",
        "start = $start speed = $speed interval = $interval   | ${lines.size}  /  ${lines.size}"
    )

    // Reruns whenever isStart changes; the positioning callback fills lines before it sets isStart
    // to true.
    LaunchedEffect(key1 = isStart.value) {
        if (isStart.value) {
            coroutineScope.launch {
                listState.scrollToItem(0)
            }
        }

        if (!isStart.value || lines.isEmpty()) return@LaunchedEffect

        // The first line stays in view for one full interval before any scroll.
        delay(interval)
        while (true) {
            // Each step reads the current first visible index, so the step is always relative to
            // where the list actually is.
            val nextIndex = listState.firstVisibleItemIndex + 1

            LOG.d("VerticalTextScroll", "nextIndex = $nextIndex")
            // The animation runs in its own coroutine, so the loop's timing does not wait for it
            // to finish.
            coroutineScope.launch {
                listState.animateScrollToItem(nextIndex)
            }

            // Ends once the next first row would be a padding row. E.g. 3 text lines plus 5 blanks
            // give size 8, so it ends at index 3 and onEnd fires as that scroll starts.
            if (nextIndex >= lines.size - displayLines) {
                LOG.d("VerticalTextScroll", "nextIndex last = $nextIndex")
                onEnd()
                break
            }

            if (!isStart.value || lines.isEmpty()) break
            delay(interval)
        }
    }

    val modifier =
        Modifier
            .height(5 * lineHeight) // Display 5 lines
            .fillMaxWidth()

    // Rebuilt only when glyph width, displayLines, prompt or start change; it still runs on every
    // positioning pass, clearing and refilling lines.
    val onPositioned =
        remember<(LayoutCoordinates) -> Unit>(singleFontSize, displayLines, prompt, start) {
            { layoutCoordinates: LayoutCoordinates ->
                val count = (layoutCoordinates.size.width / singleFontSize).toInt()

                lines.clear()

                val result = arrayListOf<String>()
                for (i in 0 until displayLines) {
                    result.add("")
                }

                // Asks for one fewer than the fitting count, never less than 1.
                val prompts = prompt.listPrompts(max(1, (count - 1)))
                LOG.d(
                    "VerticalTextScroll",
                    "count = $count  || fw = $singleFontSize || vw = ${layoutCoordinates.size.width} || prompts = $prompts"
                )
                // An empty result leaves lines cleared and isStart unchanged, so no scrolling
                // begins.
                if (prompts.isNotEmpty()) {
                    lines.addAll(prompts + result)
                    isStart.value = start
                }
            }
        }

    Box(
        modifier = modifier.onGloballyPositioned(onPositioned),
        contentAlignment = Alignment.TopStart
    ) {
        // Each row is fixed at lineHeight, so one scroll step moves exactly one line.
        val content = remember<LazyListScope.() -> Unit>(lineHeight) {
            content@{
                items(lines.size) { index ->
                    Text(text = lines[index], modifier = Modifier.height(lineHeight))
                }
            }
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = content,
        )
    }
}

/**
 * Creates a Paint with the given value as its text size and returns the measured width of one
 * Chinese character in pixels.
 */
@Composable
fun calculateMaxCharactersPerLine(boxWidth: Float): Float {
    val paint = Paint().apply { textSize = boxWidth }

    // 计算每个汉字的宽度
    val pairWidth = paint.measureText("汉")

    return pairWidth
}
