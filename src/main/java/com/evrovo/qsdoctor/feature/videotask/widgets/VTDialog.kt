/*
 * Shows a full-screen modal over dimmed content, with a white rounded card in the middle holding
 * an optional title, a scrollable message or custom content, and a row of two buttons. Visibility
 * is entirely up to the caller through show, and neither button changes it, so the caller must
 * handle onCancel and onAgree and then recompose with show set to false to close the dialog. The
 * card width comes from width; its height is either fixed or capped by screen height.
 */
package com.evrovo.qsdoctor.feature.videotask.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.evrovo.qsdoctor.utils.h
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.trimClick

/**
 * 默认弹窗
 */
@Composable
fun DefaultDialogView(
    show: Boolean = true,
    title: String? = null,
    message: String? = null,
    height: Dp? = null,
    width: Dp = (620.w),
    leftButtonText: String = "不同意",
    rightButtonText: String = "同意并继续",
    onCancel: (isCancel: Boolean) -> Unit,
    onAgree: () -> Unit,
    leftButton: @Composable (() -> Unit)? = null,
    content: @Composable (() -> Unit)? = null,
) {
    // Returning here emits nothing at all, so the scrim and its tap-blocking layer are removed
    // along with the card.
    if (!show) {
        return
    }
    // The empty clickable on the scrim consumes taps so they don't reach the screen underneath.
    // Tapping outside the card does not call onCancel.
    val modifier =
        Modifier
            .fillMaxSize()
            .background(color = Color.Black.copy(alpha = 0.7f))
            .clickable {}
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This spacer and the one after the card share the free vertical space in a 314 to 502
            // ratio, which places the card above centre. For example, with 816dp free, 314dp goes
            // above the card and 502dp below it.
            HSpace(0.dp, modifier = Modifier.weight(314f))
            val screenHeightDp = LocalConfiguration.current.screenHeightDp
            // A given height fixes the card size. Otherwise the card may grow up to 60% of the
            // screen height in dp, so an 800dp screen caps it at 480dp. Reading LocalConfiguration
            // makes this recompute after configuration changes.
            val heightMod =
                height?.let {
                    Modifier.height(it)
                } ?: Modifier.heightIn(max = ((screenHeightDp * 0.6).dp))
            Box(
                modifier =
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(width)
                        .then(heightMod)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(16.dp),
                        ),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The 40.h padding here and at the end of the column frame the card contents
                    // top and bottom.
                    HSpace(40.h)
                    title?.let {
                        Text(
                            text = title,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 36.w),
                            style =
                                TextStyle(
                                    color = Color(0xFF0D1019),
                                    fontSize = 36.spa,
                                    fontWeight = FontWeight(800),
                                    textAlign = TextAlign.Center,
                                    lineHeight = 50.spa,
                                ),
                        )
                    }
                    // The whole message block, including any custom content, is shown only when
                    // message is non-null. Content passed with a null message is never displayed.
                    message?.let {
                        HSpace(28.h)
                        val scrollState = rememberScrollState()
                        // weight(1f) gives this box whatever space is left after the title,
                        // spacers and buttons, so long text scrolls inside it instead of pushing
                        // the buttons out of a height-limited card.
                        Box(
                            modifier =
                                Modifier
                                    .verticalScroll(scrollState)
                                    .padding(horizontal = 36.w)
                                    .weight(1f),
                        ) {
                            // invoke returns Unit, which is never null, so the default message
                            // Text appears only when content itself is null.
                            content?.invoke()
                                ?: Text(
                                    text = message,
                                    style =
                                        TextStyle(
                                            color = Color(0xFF454955),
                                            fontSize = 28.spa,
                                            fontWeight = FontWeight(400),
                                            lineHeight = 42.spa,
                                        ),
                                )
                        }
                    }

                    HSpace(40.h)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement =
                            Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // A custom leftButton replaces the default pill completely, including its
                        // onCancel(true) wiring. The replacement must call onCancel itself if
                        // dismissal matters.
                        leftButton?.invoke() ?: Box(
                            modifier =
                                Modifier
                                    .width(264.w)
                                    .height(96.w)
                                    .background(Color(0xFFE9EBEF), RoundedCornerShape(48.w))
                                    .clickable { onCancel.invoke(true) },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = leftButtonText,
                                style =
                                    TextStyle(
                                        color = Color(0xFF0D1019),
                                        fontSize = 32.spa,
                                        fontWeight = FontWeight(400),
                                        textAlign = TextAlign.Center,
                                        lineHeight = 45.spa,
                                    ),
                            )
                        }
                        // A 20.w gap separates the two buttons. The centred row keeps them
                        // together in the middle of the card.
                        WSpace(20.w)
                        // The right button has no replacement slot and is always drawn. Only its
                        // text can change, and it calls onAgree through trimClick, not through the
                        // plain clickable the left button uses.
                        Box(
                            modifier =
                                Modifier
                                    .width(264.w)
                                    .height(96.w)
                                    .background(Color(0xFF0C9575), RoundedCornerShape(48.w))
                                    .trimClick { onAgree.invoke() },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = rightButtonText,
                                style =
                                    TextStyle(
                                        color = Color.White,
                                        fontSize = 32.spa,
                                        fontWeight = FontWeight(400),
                                        textAlign = TextAlign.Center,
                                        lineHeight = 45.spa,
                                    ),
                            )
                        }
                    }
                    HSpace(40.h)
                }
            }
            // This is the larger weighted spacer (502 against 314), so the gap under the card is
            // wider than the gap above it.
            HSpace(0.dp, modifier = Modifier.weight(502f))
        }
    }
}
