/*
 * Draws a full-screen modal agreement dialog in Compose: a dimmed backdrop whose empty click
 * handler absorbs taps, a fixed-width card with a centred title, an optional message with tappable
 * highlighted phrases, one confirm button, and a close icon in the top-right corner. The trailing
 * parameters are aliases whose defaults chain back to earlier ones: highlightWord falls back
 * through doms to clickTexts, onClickPolicy through onItemClick to onTextClick, onDisagree through
 * onDismiss to onCancel, and onAgree to onConfirm. Only the last name in each chain is read by the
 * body, and a preview renders the dialog inside the app theme.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW

// ==================== 对话框组件 ====================

@Composable
fun YQDialogProtocol(
    title: String = "欢迎使用医圈儿",
    content: String,
    clickTexts: List<String> = emptyList(),
    confirmBtn:String = "同意，开始使用",
    onTextClick: (Int) -> Unit = {},
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
    doms: List<String> = clickTexts, highlightWord: List<String> = doms,
    onItemClick: (Int) -> Unit = onTextClick, onClickPolicy: (Int) -> Unit = onItemClick,
    onDismiss: () -> Unit = onCancel, onDisagree: () -> Unit = onDismiss,
    onAgree: () -> Unit = onConfirm,
) {
    // 全屏黑色半透明背景
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable(onClick = {}),
        contentAlignment = Alignment.Center
    ) {
        // The card is a Box rather than a Column so the close image, aligned TopEnd, overlays the
        // padded column content instead of taking a row of its own.
        Box(
            modifier = Modifier
                .width(getW(600))
                .roundedBackground(),
            contentAlignment = Alignment.TopStart

        ) {
            // Content stacks top to bottom: title, optional message, a gap, then the button row.
            Column(
                modifier = Modifier.padding(getW(40)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth(),
                    style = TextStyle(
                        color = Color(0xFF333333),
                        fontSize = getSpa(40)
                    ),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
                // An empty content string skips both the spacer and the message, so the title is
                // followed directly by the 40-unit gap before the button; the preview below takes
                // this path.
                if(content.length > 0) {
                    HSpace(getW(30))
                    // The highlight words, their colour and onClickPolicy as the (Int) tap handler
                    // are handed over together, and isHtml is false so content goes in as plain
                    // text.
                    ClickableMessageText(
                        modifier = Modifier
                            .fillMaxWidth(),
                        content = content,
                        isHtml = false,
                        textStyle = TextStyle(
                            color = Color(0xFF666666),
                            fontSize = getSpa(30),
                            lineHeight = getSpa(45)
                        ),
                        clickTexts = highlightWord,
                        clickTextColor = Color(0xFF32C3AF),
                        onClick = onClickPolicy
                    )
                }
                HSpace(getW(40))
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Confirming only calls onAgree, which is onConfirm unless overridden; the
                    // dialog keeps no visibility state, so the caller must drop it from
                    // composition in response. The close icon likewise just calls onDisagree.
                    PrimaryButton(
                        Modifier.weight(1F),
                        onClick = {
                            onAgree()
                        },
                        text = confirmBtn,
                        backgroundColor = Color(0xFF32C3AF),
                        fontSize = getSpa(32),
                        height = getW(100),
                        shape = RoundedCornerShape(getW(100)),
                    )
                }
            }
            // cross_icon
            Image(
                painter = painterResource(R.mipmap.qsc_icon_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(getW(30))
                    .width(getW(40))
                    .height(getW(40))
                    .clickable(onClick = {
                        onDisagree()
                    }),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun YQDialogProtocolPreview() {
    QsDoctorTheme {
        // Passing only content and the four base callbacks exercises the default alias chains;
        // with empty content the message block is skipped, so the preview shows title, button and
        // close icon on the dim backdrop.
        YQDialogProtocol(content = "", onTextClick = {}, onCancel = {}, onConfirm = {})
    }
}
