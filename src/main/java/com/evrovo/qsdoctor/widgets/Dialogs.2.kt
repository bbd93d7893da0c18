package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.Image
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
import androidx.compose.ui.text.style.TextAlign
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.homeTopColor
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.getSpa

/**
 * Confirmation dialog: a dimmed backdrop with a rounded panel holding title, image,
 * optional message and cancel/confirm buttons. Tapping the backdrop cancels.
 */
@Composable
fun YQDialogSimple(
    title: String,
    content: String,
    confirmBtn: String,
    cancelBtn: String,
    onCancel: () -> Unit, onConfirm: () -> Unit
) {
    // The full-screen backdrop dims everything behind it at 70% black and calls onCancel when
    // tapped. Closing the dialog is then left to the caller.
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable { onCancel() },
        contentAlignment = Alignment.Center
    ) {
        // Padding before roundedBackground keeps the panel 60 units from each screen side; padding
        // after it sets the 40-unit gap inside the panel.
        Box(
            modifier = Modifier.padding(horizontal = 60.getW()).roundedBackground().padding(40.getW()),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 标题
                Text(
                    title, modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(color = contentTitleColor, fontSize = getSpa(36)),
                    textAlign = TextAlign.Center
                )
                // 图片
                Image(
                    modifier = Modifier.width(210.getW()).height(204.getW()).align(Alignment.CenterHorizontally),
                    painter = painterResource(id = R.mipmap.doctor_yiq_sfrz),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null)

                // An empty content skips the message, so the 40-unit spacer follows the image
                // directly.
                if (content.isNotEmpty()) {
                    // 内容
                    Text(
                        content, modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(color = Color(0xFF666666), fontSize = getSpa(28)),
                        textAlign = TextAlign.Center
                    )
                }
                // 间距
                HSpace(40.getW())
                // Only the cancel button has a border; the confirm button gets its fill from the
                // homeTopColor text color setting.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // An empty cancelBtn drops both the cancel button and its 20-unit spacer, so
                    // the confirm button takes the full row width through its weight. With both
                    // present, equal weights split the row width evenly after the spacer.
                    if (cancelBtn.isNotEmpty()) {
                        // 取消按钮
                        PrimaryButton(
                            modifier = Modifier.weight(1f),
                            text = cancelBtn,
                            shape = RoundedCornerShape(100.getW()),
                            color = Color.White,
                            backgroundColor = homeTopColor,
                            showBorder = true,
                            borderColor = homeTopColor,
                            height = 96.getW(),
                            fontSize = getSpa(36),
                        ) {
                            onCancel()
                        }
                        // 间距
                        WSpace(20.getW())
                    }
                    // 确认按钮
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = confirmBtn,
                        shape = RoundedCornerShape(100.getW()),
                        color = homeTopColor,
                        height = 96.getW(),
                        fontSize = getSpa(36),
                    ) {
                        onConfirm()
                    }
                }
            }
        }

    }
}
