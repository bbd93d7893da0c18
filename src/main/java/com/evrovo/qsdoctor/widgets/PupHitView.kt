/*
 * Shows a network image as a popup hint that scales and fades in above a centered button, and
 * pressing the button toggles it. ParentView holds the toggle flag and the button's measured
 * vertical position. The button's layout callback writes that position, which recomposes the popup
 * offset upward by the same getW(153) used as the image height.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent

import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.pxToDp
import com.evrovo.qsdoctor.utils.sensors

import kotlinx.coroutines.delay

@Composable
fun PopupHintViewAnimated(url: String, modifier: Modifier=Modifier) {
    val star1Visible = remember { mutableStateOf(false) }
    val star2Visible = remember { mutableStateOf(false) }

    // Report the page view, then reveal the two stars one after another
    LaunchedEffect(Unit) {
        // The backslash makes this the literal text $pageview rather than a string template. Once
        // an exit finishes, AnimatedVisibility drops this content, so each later show re-enters
        // composition and runs this effect and its call again.
        sensors("\$pageview", "app_ysfw_wlecome", "app_ysfw_tabbar", "")
        delay(200)
        star1Visible.value = true
        delay(200)
        star2Visible.value = true
    }

    Box(
        contentAlignment = Alignment.TopCenter
    ) {
        // FillBounds stretches the image to the fixed getW(617) by getW(153) box, so its aspect
        // ratio is not kept.
        NetImage(url = url, c = ContentScale.FillBounds, Modifier
            .width(getW(617))
            .height(getW(153)))
    }
}
@Composable
fun ParentView() {
    // This stays 0 until the button's first layout, so in the first frame the popup sits getW(153)
    // above the top edge.
    val btnPosY = remember { mutableFloatStateOf(0f) }
    val showHint = remember { mutableStateOf(true) }
    QsDoctorTheme() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The enter spring uses damping 0.7 and stiffness 1500 and grows from 0.1 scale, and
            // the exit shrinks back to 1/10.
            AnimatedVisibility(
                visible = showHint.value,
                modifier = Modifier
                    .offset(y = pxToDp(btnPosY.floatValue) - getW(153))
                    .align(Alignment.TopCenter)
                    .background(Color.Yellow),
                enter = scaleIn(spring(0.7f, 1500f), 0.1f) + fadeIn(),
                exit = scaleOut(targetScale = 1/10f) + fadeOut()
            ) {
                PopupHintViewAnimated(
                    "https://th.bing.com/th/id/OIP.gkCQ18t8iE7CZ-T8_86f8wHaEY?p=0",
                )
            }
            Button(
                onClick = {
                    showHint.value = !showHint.value
                },
                modifier = Modifier
                    .align(Alignment.Center)
                    .onGloballyPositioned {
                        // This position is in pixels and passes through pxToDp before it becomes
                        // the offset.
                        btnPosY.floatValue = it.positionInParent().y
                    }
            ) {
                Text("点击同步数据")
            }
        }
    }
}
