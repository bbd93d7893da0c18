package com.evrovo.qsdoctor.widgets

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
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider
import com.evrovo.qsdoctor.utils.getH
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW

/**
 * Shows a two-button dialog. onCancel gets false when the window asks to be dismissed and true
 * when the default left button is tapped. A custom leftButton replaces that default, so it must
 * call onCancel itself.
 */
@Composable
fun DefaultDialog(
    show: Boolean = true,
    title: String? = null,
    message: String? = null,
    height: Dp? = null,
    width: Dp = getW(620),
    leftButtonWidth: Dp = getW(264),
    leftButtonText: String = "不同意",
    rightButtonText: String? = "同意并继续",
    onCancel: (canCancel: Boolean) -> Unit,
    onAgree: () -> Unit,
    leftButton: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null
) {
    // When show is false, no Dialog is composed at all, so switching show off removes the window
    // rather than hiding it.
    if (!show) return
    // This is read outside the Dialog so the height cap uses the screen height. For example, an
    // 800dp screen caps the box at 480dp when no height is given.
    val screenHeight = LocalConfiguration.current.screenHeightDp
    Dialog(
        onDismissRequest = {
            onCancel(false)
        }
    ) {
        // This only works inside Dialog content, where the view's parent provides the dialog
        // window. 0.7 sets how dark the background dim is.
        val dialogWindow = (LocalView.current.parent as DialogWindowProvider).window
        dialogWindow?.setDimAmount(0.7f)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uneven spacer weights place the dialog slightly above the vertical centre
            HSpace(0.dp, Modifier.weight(314f))
            Box(
                modifier = Modifier
                    .width(width)
                    .then(
                        if (height != null) Modifier.height(height) else Modifier.heightIn(
                            max = (screenHeight * 0.6).dp
                        )
                    )
                    .background(Color.White, shape = RoundedCornerShape(16.dp)),
            ) {
                Column(
                    Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    HSpace(getH(40))
                    if (title != null) {
                        Text(
                            text = title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = getW(36)),
                            style = TextStyle(
                                color = Color(0xFF0D1019),
                                fontSize = getSpa(36),
                                fontWeight = FontWeight(800),
                                textAlign = TextAlign.Center,
                                lineHeight = getSpa(50),
                            )
                        )
                    }
                    // content is only drawn when message is non-null. A caller using content alone
                    // must still pass some message, which is then not shown.
                    if (message != null) {
                        HSpace(getH(28))
                        // weight(1f) lets this area take the height left after the title, spacing
                        // and buttons. When the box is capped, the message scrolls and the button
                        // row stays on screen.
                        Box(
                            modifier = Modifier
                                .verticalScroll(rememberScrollState())
                                .padding(horizontal = getW(36))
                                .weight(1f)
                        ) {
                            if (content != null) {
                                content()
                            } else {
                                Text(
                                    text = message,
                                    style = TextStyle(
                                        color = Color(0xFF454955),
                                        fontSize = getSpa(28),
                                        fontWeight = FontWeight(400),
                                        lineHeight = getSpa(42),
                                    )
                                )
                            }
                        }
                    }
                    HSpace(getH(40))
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A custom leftButton is placed as given, so leftButtonWidth and
                        // leftButtonText have no effect.
                        if (leftButton != null) {
                            leftButton()
                        } else {
                            Box(
                                modifier = Modifier
                                    .width(leftButtonWidth)
                                    .height(getW(96))
                                    .background(
                                        color = Color(0xFFE9EBEF),
                                        shape = RoundedCornerShape(getW(48))
                                    )
                                    .clickable(
                                        onClick = {
                                            onCancel(true)
                                        }
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = leftButtonText,
                                    style = TextStyle(
                                        color = Color(0xFF0D1019),
                                        fontSize = getSpa(32),
                                        fontWeight = FontWeight(400),
                                        textAlign = TextAlign.Center,
                                        lineHeight = getSpa(45),
                                    )
                                )
                            }
                        }
                        // A null rightButtonText drops both the agree button and its 20-unit
                        // spacer, leaving the left button centred alone.
                        if (rightButtonText != null) {
                            WSpace(getW(20))
                            Box(
                                modifier = Modifier
                                    .width(getW(264))
                                    .height(getW(96))
                                    .background(
                                        color = Color(0xFF0C9575),
                                        shape = RoundedCornerShape(getW(48))
                                    )
                                    .trimClick {
                                        onAgree()
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = rightButtonText,
                                    style = TextStyle(
                                        color = Color(0xFFFFFFFF),
                                        fontSize = getSpa(32),
                                        fontWeight = FontWeight(400),
                                        textAlign = TextAlign.Center,
                                        lineHeight = getSpa(45),
                                    )
                                )
                            }
                        }

                    }
                    HSpace(getH(40))
                }
            }
            // The free height is split 314:502, so about 38% of it falls above the box and 62%
            // below.
            HSpace(0.dp, Modifier.weight(502f))
        }
    }
}
