/*
 * Renders three full-screen login dialogs in Compose: a consent prompt that shows protocol names
 * as tappable links with cancel and confirm actions, a list of protocol links, and a voice-code
 * prompt with two pill buttons. Each dialog puts a dimmed full-screen backdrop behind a centered
 * card, and tapping that backdrop calls the cancel callback. The dialogs hold no state of their
 * own and report every tap through the lambdas they are given. Three previews at the end render
 * each dialog inside QsDoctorTheme with sample data.
 */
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w

/**
 * The parameters after onConfirm form alias chains, and only the aliases are read in the body:
 * protocolTypes defaults to protocList, which defaults to list, and confirmText defaults to
 * confirmBtn, which defaults to positiveText. Passing only positiveText = "确认" therefore shows
 * "确认" on the right button, while passing confirmText overrides it. The callbacks resolve the same
 * way, so onConfirmClick falls back to onConfirm.
 */
@Composable
fun LoginDialogProtocolTip1(
    title: String = "",
    list: List<ProtocolItem> = emptyList(),
    positiveText: String = "",
    negativeText: String = "",
    onItemClick: (ProtocolItem) -> Unit = {},
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
    dialogDesc: String = title, protocList: List<ProtocolItem> = list, protocolTypes: List<ProtocolItem> = protocList,
    confirmBtn: String = positiveText, confirmText: String = confirmBtn, cancelBtn: String = negativeText, cancelText: String = cancelBtn,
    onProtocolItemClick: (ProtocolItem) -> Unit = onItemClick, onCancelClick: () -> Unit = onCancel, onConfirmClick: () -> Unit = onConfirm,
) {
    // This local list shadows the list parameter and wraps each shortName in 《》. For example,
    // "用户协议" becomes "《用户协议》". It keeps the order of protocolTypes, so position i here always
    // refers to protocolTypes[i].
    val list: List<String> = protocolTypes.map { "《${it.shortName}》" }.toList()

    // The backdrop covers the whole screen, and a tap on it cancels the dialog. The inner card's
    // own clickable stops taps on the card from reaching this handler.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable { onCancelClick() },
        contentAlignment = Alignment.Center
    ) {
        // The card has no fillMaxWidth, so its width follows its content, up to the horizontal
        // padding.
        Box(
            modifier = Modifier
                .padding(horizontal = 60.w)
                .roundedBackground()
                // 拦截点击，避免触发外层的关闭
                .clickable { },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HSpace(50.w)

                Text(
                    dialogDesc,
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 34.spa
                    ), fontWeight = FontWeight.Medium, textAlign = TextAlign.Center
                )

                HSpace(50.w)

                // The names are joined with no separator. Two items give "已阅读并同意《用户协议》《隐私政策》". The
                // same bracketed strings are passed as annotations, so those strings are what
                // appear in annotationColor.
                ClickableMessageText(
                    Modifier,
                    content = "已阅读并同意${list.joinToString("")}",
                    annotations = list,
                    annotationColor = primaryColor,
                ) {
                    // The callback receives an index that is used to look up protocolTypes. This
                    // lookup is correct only because the annotations list was built from
                    // protocolTypes in the same order. An index at or beyond protocolTypes.size
                    // would throw IndexOutOfBoundsException.
                    onProtocolItemClick(protocolTypes[it])
                }

                HSpace(50.w)

                HDivider()

                // The two labels share the row equally through weight(1f), with cancel on the left
                // and confirm on the right of VDivider.
                Row(
                    modifier = Modifier.height(90.w),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This label calls the same onCancelClick as the backdrop, so tapping outside
                    // the card and tapping this label have the same effect.
                    Text(
                        cancelText,
                        modifier = Modifier
                            .weight(1f)
                            .clickable { onCancelClick() },
                        fontSize = 28.spa,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )

                    VDivider()

                    Text(
                        confirmText,
                        modifier = Modifier
                            .weight(1f)
                            .clickable { onConfirmClick() },
                        color = Color(color = 0xFF08A394),
                        fontSize = 28.spa,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }

            }
        }
    }
}

/**
 * 协议列表弹窗
 */
@Composable
fun LoginDialogProtocolTip2(
    title: String,
    protocList: List<ProtocolItem> = emptyList(),
    onCancel: () -> Unit = {},
    onItemClick: (ProtocolItem) -> Unit = {},
    recommendedProtocols: List<ProtocolItem> = protocList, onCancelClick: () -> Unit = onCancel, itemList: (ProtocolItem) -> Unit = onItemClick,
) {

    // recommendedProtocols defaults to protocList, onCancelClick to onCancel, and itemList to
    // onItemClick. Only the aliases are read below. Here itemList is the per-item tap callback,
    // not a list.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable { onCancelClick() },
        contentAlignment = Alignment.Center
    ) {
        // Unlike the card in LoginDialogProtocolTip1, this card fills the width that remains after
        // the horizontal padding.
        Box(
            modifier = Modifier
                .padding(horizontal = 60.w)
                .fillMaxWidth()
                .roundedBackground()
                // 拦截点击，避免触发外层的关闭
                .clickable { },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HSpace(30.w)

                Text(
                    title,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = contentTitleColor,
                        fontSize = 34.spa,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 24.spa,
                    )
                )

                HSpace(66.w)

                Column(
                    verticalArrangement = Arrangement.spacedBy(36.w),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each protocol gets one Text line, and the index from forEachIndexed is
                    // ignored. A tap passes the ProtocolItem itself rather than a position. An
                    // empty list shows only the title and spacers.
                    recommendedProtocols.forEachIndexed { _, item ->
                        Text(
                            "《${item.shortName}》",
                            Modifier
                                .background(Color.White)
                                .clickable { itemList(item) },
                            color = Color(color = 0xFF08A394),
                            fontSize = 30.spa,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 28.spa,
                        )
                    }
                }

                HSpace(60.w)
            }
        }
    }
}

/**
 * Arguments are passed by position, in this order: title, list, positiveText, negativeText,
 * onItemClick, onCancel, onConfirm. Two of the four sample items share the same name, so the
 * joined consent text contains that bracketed name twice.
 */
@Preview
@Composable
fun LoginDialogProtocolTip1Preview() {
    QsDoctorTheme {
        LoginDialogProtocolTip1(
            "用户协议以及隐私政策",
            listOf("用户协议", "隐私政策", "内容摘要", "内容摘要").map {
                ProtocolItem("", it, it, "", 0L, "1")
            },
            "确认",
            "取消",
            {},
            {},
            {}
        )
    }
}

/**
 * Arguments are passed by position, in this order: title, protocList, onCancel, onItemClick. Both
 * sample items therefore reach recommendedProtocols through the alias chain.
 */
@Preview
@Composable
fun LoginDialogProtocolTip2Preview() {
    val protocols = listOf(
        ProtocolItem("1", "用户协议", "用户协议", "", 123L, "1"),
        ProtocolItem("", "隐私政策", "隐私政策隐私政策", "", 456L, "1")
    )
    QsDoctorTheme {
        LoginDialogProtocolTip2(
            "用户协议",
            protocols,
            {},
            {}
        )
    }
}

/**
 * 语音验证码弹窗
 */
@Composable
fun VoiceCodeDialog(
    title: String,
    content: String = "",
    confirmBtn: String = "",
    cancelBtn: String = "",
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
    desc: String = content, confirmText: String = confirmBtn, cancelText: String = cancelBtn,
    onConfirmClick: () -> Unit = onConfirm, onCancelClick: () -> Unit = onCancel,
) {
    // The backdrop and the card are sibling children of this Box. The card is declared later, so
    // it is drawn on top of the backdrop.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ){
        // Tapping this backdrop calls onCancelClick, which is the same callback the cancel pill
        // uses.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .blur(27.dp)
                .background(Color.Black.copy(alpha = 0.3f))
                .clickable { onCancelClick() }
        )

        // The modifier order matters here. The first padding leaves a margin outside the white
        // rounded background, and the second padding insets the title, text and buttons inside it.
        Box(
            modifier = Modifier
                .padding(horizontal = 60.w)
                .background(Color.White, RoundedCornerShape(24.w))
                .padding(horizontal = 40.w, vertical = 50.w),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    title,
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 34.spa
                    ), fontWeight = FontWeight.Medium, textAlign = TextAlign.Center
                )

                HSpace(40.w)

                // desc comes from content through its default, so the preview's content value is
                // shown here as grey centered text.
                Text(
                    desc, style = TextStyle(color = Color(color = 0xFF666666), fontSize = 28.spa),
                    textAlign = TextAlign.Center,
                    lineHeight = 44.spa,
                )

                HSpace(50.w)

                // The two pills split the row equally, with a fixed gap between them: a grey
                // cancel pill on the left and a teal confirm pill on the right.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(23.w),
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier
                            .height(82.w)
                            .weight(1f)
                            .background(Color(color = 0xFFF5F5F5), RoundedCornerShape(100.w))
                            .clickable { onCancelClick() },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            cancelText,
                            color = Color(color = 0xFF333333),
                            fontSize = 28.spa,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    }

                    Box(
                        modifier = Modifier
                            .height(82.w)
                            .weight(1f)
                            .background(Color(color = 0xFF10A38E), RoundedCornerShape(100.w))
                            .clickable { onConfirmClick() },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            confirmText,
                            color = Color.White,
                            fontSize = 28.spa,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

/**
 * Named arguments are used here: content fills desc, confirmBtn fills confirmText and cancelBtn
 * fills cancelText, each through its default.
 */
@Preview
@Composable
fun VoiceCodeDialogPreview() {
    QsDoctorTheme {
        VoiceCodeDialog(
            title = "语音验证码",
            content = "7061",
            confirmBtn = "播放语音",
            cancelBtn = "取消",
            onCancel = {},
            onConfirm = {}
        )
    }
}
