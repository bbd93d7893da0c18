/*
 * Two Compose countdown widgets, a time formatter and a preview. Each widget keeps its remaining
 * milliseconds in remembered state and lowers it by 100 every 100 ms inside a LaunchedEffect.
 * CountDownMinutes shows the elapsed time as minutes:seconds:hundredths and reports the remaining
 * time through onEnd. CountDownSecond shows the remaining whole seconds and calls onFinish when it
 * reaches zero. Each effect restarts only when its boolean key changes, so a paused countdown
 * resumes from the stored value.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evrovo.qsdoctor.feature.videotask.consts.Config
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.getH
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.h
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import kotlinx.coroutines.delay
import java.util.Locale

@Composable
fun CountDownMinutes(
    isStarted: Boolean = false,
    initialMilliseconds: Int = Config.MILL_SECOND_COUNT_DOWN_FOR_RECORD,
    warnMillsCall: Int =  30_000,
    isRunning: Boolean = isStarted,
    onFinish: (Int) -> Unit = {},
    onEnd: (Int) -> Unit = onFinish
) {
    // The state has no key, so a later change to initialMilliseconds does not reset the counter.
    var remainingTime by remember { mutableIntStateOf(initialMilliseconds) }

    // LaunchedEffect 处理时间递减逻辑
    LaunchedEffect(isRunning) {
        // Turning isRunning false cancels the running effect, which freezes remainingTime where it
        // stopped.
        if (!isRunning) return@LaunchedEffect
        LOG.d("CountDownMinutes" , "remainingTime = $remainingTime")
        // If the time is already used up when the effect starts, it reports 0 at once without
        // waiting a tick.
        if (remainingTime <= 0) {
            onEnd(0)
            remainingTime = 0
            return@LaunchedEffect
        }
        // 使用 delay 来模拟每100毫秒递减
        delay(100L) // 每100毫秒更新一次
        while (true) {
            remainingTime -= 100 // 每次减少100毫秒
            // Both bounds are strict. With 30_000, onEnd fires on every tick from 29_900 down to
            // 100, then once more with 0.
            if(remainingTime < warnMillsCall && remainingTime > 0){
                onEnd(remainingTime)
            }
            // Values that are not multiples of 100 step past zero and are clamped here. For
            // example, 250 goes to 150, then 50, then -50, which is clamped to 0.
            if (remainingTime <= 0) {
                onEnd(0) // 倒计时结束时执行的回调
                remainingTime = 0
                break
            }
            delay(100L) // 再次延迟100毫秒
        }
    }

    Box(modifier = Modifier
        .height(50.h)
        .background(
            color = Color(0x33FFFFFF),
            shape = RoundedCornerShape(8.dp)
        )
        .padding(horizontal = 25.w)
    ){
        Text(
            modifier = Modifier.align (Alignment.Center),
            text = formatMilliseconds(initialMilliseconds - remainingTime),
            style = TextStyle(
                fontSize = 36.spa,
                lineHeight = 50.spa,
                fontWeight = FontWeight(600),
                color = Color(0xFFFFFFFF),
                textAlign = TextAlign.Center,
            )
        )
    }
}

@Composable
fun CountDownSecond(
    modifier: Modifier = Modifier,
    isRunning: Boolean = false,
    initialMillSeconds: Int = 3000,
    onEnd: () -> Unit = {},
    autoStart: Boolean = isRunning, onFinish: () -> Unit = onEnd,
) {
    var remainingTime by remember { mutableIntStateOf(initialMillSeconds) }

    // LaunchedEffect 处理时间递减逻辑
    LaunchedEffect(autoStart) {
        // The effect is keyed on autoStart, which defaults to isRunning.
        if (!autoStart) return@LaunchedEffect
        LOG.d("CountDownSecond", " remainingTime = $remainingTime | isRun = $autoStart")
        // 使用 delay 来模拟每100毫秒递减
        while (remainingTime > 0) {
            // The delay comes before each subtraction, so 3000 ms takes 30 ticks.
            delay(100L) // 每100毫秒更新一次
            remainingTime -= 100 // 每次减少100毫秒
        }
        onFinish()
        remainingTime = 0
    }

    // Integer division truncates, so 2900 shows "2s" and 900 shows "0s". The text is empty only at
    // exactly zero.
    val text = if(remainingTime == 0) ""  else (remainingTime/1000).toString() + "s"
    Text(
        modifier = modifier,
        text = text,
        style = TextStyle(
            fontSize = 48.spa,
            lineHeight = 67.spa,
            fontWeight = FontWeight(600),
            color = Color(0xFFFFFFFF),
        )
    )
}

private fun formatMilliseconds(ms: Int): String {
    if (ms <= 0) {
        return "00:00:00"
    }

    val totalSeconds = ms / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    // The hundredths come from the millisecond remainder, so 61_250 ms gives 01:01:25. Minutes are
    // not capped at 59.
    val centis = (ms % 1000) / 10

    // A fixed locale keeps the output independent of the device locale.
    return String.format(Locale.CHINA, "%02d:%02d:%02d", minutes, seconds, centis)
}

@Preview(showBackground = true)
@Composable
fun CountdownExample() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(50.dp)
            .background(color = Color.Black)

    ) {
        // The trailing lambda binds to onEnd, the last parameter, while onFinish keeps its
        // default.
        CountDownMinutes(isRunning = true) {
            println("Countdown has ended! -> $it")
        }
    }
}
