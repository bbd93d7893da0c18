package com.evrovo.qsdoctor.widgets

import android.annotation.SuppressLint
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.homeTopColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW

/**
 * Preview only, with hard-coded sample employee, device and version strings.
 */
@Preview(showBackground = true, name = "Router4Simple")
@Composable
fun DialogRouter4SimplePreview() {
    QsDoctorTheme {
        Dialog(onDismissRequest = { }) {
            // The padding before background insets the translucent card by getW(180) on each side,
            // and the card's height is fixed at getW(264), so the three lines must fit inside it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(getW(180), 0.dp, getW(180), 0.dp)
                    .height(getW(264))
                    .background(
                        color = Color.Black.copy(alpha = 0.6f),
                        RoundedCornerShape(getW(24))
                    )
                    .padding(1.dp, 1.dp, 1.dp, 1.dp)
                    .background(androidx.compose.ui.graphics.Color.Transparent, RoundedCornerShape(getW(24)))

            ){
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = getW(30),
                            start = getW(0), end = getW(0), bottom = getW(30))
                        ,
                    Arrangement.Center,
                    Alignment.CenterHorizontally
                ) {
                    Text(text = "员工码：123-456-789", color = contentTitleColor, fontSize = getSpa(26))
                    Text(text = "设备码：a00b00c00001", color = Color(0xFF25CFCD), fontSize = getSpa(24))
                    Text(text = "版本：V100R001C00", color = Color(0xFF818183), fontSize = getSpa(24))
                }
            }
        }
    }
}

/**
 * Modal update prompt. The full-screen scrim's empty click handler swallows taps so nothing behind
 * it can be reached, and tapping outside does not dismiss it; closing is left to onCancel or
 * onConfirm.
 */
@SuppressLint("SuspiciousIndentation")
@Composable
fun DialogAppVersion(
    version: String,
    content: String,
    confirmBtn: String,
    cancelBtn: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // 全屏布局
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable(onClick = { }),
        contentAlignment = Alignment.Center
    ) {
        // 中心布局
        Box(
            modifier = Modifier
                .padding(horizontal = getW(55))
                .roundedBackground()
                .padding(horizontal = getW(40), vertical = getW(30)),
            contentAlignment = Alignment.TopStart
        ) {
            // Start alignment is the default here; the version text and the icon override it, so
            // only the body text and the button row sit at the start edge.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 当前版本号
                Text(
                    text = version,
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Right,
                    style = TextStyle(color = contentTitleColor, fontSize = getSpa(28))
                )

                // 图标
                Image(
                    painter = painterResource(id = R.mipmap.icon_app_version),
                    contentDescription = null,
                    modifier = Modifier
                        .size(getW(180))
                        .align(Alignment.CenterHorizontally)
                )

                HSpace(getW(40))
                // 标题 发现新版本
                Text(
                    text = "发现新版本",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = contentTitleColor, fontSize = getSpa(40))
                )

                // The body text has no fillMaxWidth, so it wraps to its own width and
                // TextAlign.Left only matters across its wrapped lines.
                HSpace(getW(30))
                // 内容
                Text(
                    text = content,
                    textAlign = TextAlign.Left,
                    style = TextStyle(color = Color(0xFF666666), fontSize = getSpa(28))
                )

                HSpace(getW(40))
                // 操作按钮
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // Both buttons take weight 1F, so they split the row width left after the
                    // 20-unit spacer equally. The cancel button is drawn as an outline with a
                    // homeTopColor border, while confirm is filled.
                    PrimaryButton(
                        text = cancelBtn,
                        modifier = Modifier.weight(1F),
                        textColor = homeTopColor,
                        backgroundColor = Color.White,
                        fontSize = getSpa(36),
                        width = getW(96),
                        radius = RoundedCornerShape(getW(100)),
                        transparent = true,
                        borderColor = homeTopColor,
                        onClick = onCancel
                    )
                    WSpace(width = getW(20))
                    PrimaryButton(
                        text = confirmBtn,
                        modifier = Modifier.weight(1F),
                        backgroundColor = homeTopColor,
                        fontSize = getSpa(36),
                        width = getW(96),
                        radius = RoundedCornerShape(getW(100)),
                        onClick = onConfirm
                    )



                }
                HSpace(getW(30))

                // 更新声明
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.icon_wifi),
                        contentDescription = null,
                        modifier = Modifier.size(getW(30))
                    )
                    WSpace(width = getW(12))
                    Text(
                        text = "更新过程中请保持网络连接",
                        textAlign = TextAlign.Left,
                        style = TextStyle(color = Color(0xFF08A394), fontSize = getSpa(24))
                    )
                }
                // This spacer adds to the box's bottom padding, so the notice sits higher above
                // the card's lower edge.
                HSpace(getW(30))


            }

        }
    }

}

/**
 * Sample data for the layout preview; both callbacks do nothing.
 */
@Preview(showBackground = true, name = "dialog")
@Composable
fun DialogAppVersionPreview() {
    QsDoctorTheme {
        DialogAppVersion(
            version = "版本V2.2.1",
            content = "QS-Doctor 1.2.0 版本已发布，快来更新体验吧。",
            confirmBtn = "立即更新",
            cancelBtn = "取消",
            onCancel = {},
            onConfirm = {}
        )
    }
}
