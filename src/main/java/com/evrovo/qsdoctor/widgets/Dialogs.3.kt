package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import com.evrovo.qsdoctor.repo.remote.model.CertificationsBaseResp
import com.evrovo.qsdoctor.repo.remote.model.infoStr2
import com.evrovo.qsdoctor.repo.remote.model.infoStr3
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.pageTitleColor
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w

@Preview(device = "spec:width=1080px,height=2160px,dpi=440")
@Composable
fun YQDialogSimplePreview() {
    QsDoctorTheme {
        YQDialogSimple(
            "职称",
            "医生",
            "同时担任中华医学会illuminati总部主任医师",
            "脑肿瘤名誉主任",
            onCancel = { },
            onConfirm = { },
        )
    }
}




// Bottom dialog that lets the user pick real-name or anonymous posting.
@Composable
fun YQDialogBottomSimple(
    title: String,
    info: CertificationsBaseResp,
    onCancel: () -> Unit,
) {

    // Only the top corners are rounded because the sheet sits flush against the bottom edge.
    val shape = RoundedCornerShape(20.w, 20.w, 0.w, 0.w)


    // Real-name posting starts out selected. Both option rows read and write this one flag.
    var selShiMing by remember { mutableStateOf(true) }

    // The full-screen dimmed scrim anchors the sheet to the bottom, and tapping anywhere outside
    // the sheet dismisses the dialog.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable {
                onCancel()
            },
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The empty click handler consumes taps inside the sheet, so they never reach the scrim's
        // onCancel behind it.
        Box(
            modifier = Modifier
                .clip(shape)
                .background(Color.White)
                .padding(30.w)
                .height(856.w)
                .clickable { },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {


                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The Box lets the close icon overlay the full-width title at its top-end
                    // corner.
                    Box(
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = title,
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = 36.spa,
                                fontWeight = FontWeight.Bold,
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                        )
                        Image(
                            painter = painterResource(id = R.mipmap.icon_zs_close),
                            contentDescription = null,
                            modifier = Modifier
                                .size(40.w)
                                .align(Alignment.TopEnd)
                                .clickable {
                                    onCancel()
                                },
                        )
                    }

                }

                HSpace(50.w)



                Row(
                    modifier = Modifier.padding(horizontal = 30.w),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Clicking either option's box flips the same flag, so clicking the
                    // already-selected option moves the selection to the other one. Exactly one
                    // option is selected at any time.
                    Box (
                        modifier =Modifier
                            .border(
                                if (selShiMing) 0.w else 1.w,
                                if (selShiMing) Color.Transparent else Color(0xFFE5E5E5),
                                RoundedCornerShape(if (selShiMing) 0.w else 4.w)
                            )
                            .clickable {
                                selShiMing = !selShiMing
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The tick is shown only while real-name is selected.
                        Image(
                            modifier = Modifier
                                .size(32.w)
                                .visible(selShiMing),
                            painter = painterResource(id = R.mipmap.icon_yq_4),
                            contentDescription = null,
                            contentScale = ContentScale.FillWidth
                        )
                    }


                    WSpace(24.w)
                    Text(
                        text = "实名发布（展示您的认证信息）",
                        fontWeight = FontWeight.Bold,
                        style = TextStyle(
                            color = contentTitleColor,
                            fontSize = 28.spa,
                        ),
                    )
                }
                HSpace(12.w)

                // A start padding of 86.w lines the hint up under the label text: 30.w row padding
                // + 32.w tick + 24.w spacer = 86.w.
                Text(
                    text ="发布的内容将在「同行」实名板块呈现",
                    style = TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 24.spa,
                    ),
                    modifier = Modifier
                        .padding(start = 86.w)
                )

                HSpace(20.w)
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(start = 82.w, end = 30.w)
                        .fillMaxWidth()
                        .border(1.w, Color(0xFFE5E5E5), RoundedCornerShape(12.w))
                        .padding(horizontal = 30.w, vertical = 20.w)
                ) {
                    // A null user_info or avatar falls back to an empty URL.
                    CircleImage(
                        size = 80.w,
                        url = info.user_info?.avatar ?: ""
                    )
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = info.user_info?.name ?: "",
                            fontWeight = FontWeight.Bold,
                            style = TextStyle(
                                color = pageTitleColor,
                                fontSize = 28.spa,
                            ),
                            modifier = Modifier
                                .padding(start = 24.w),
                        )
                        // This stays empty, and the line is skipped, when user_info or cert_info
                        // is null or when infoStr2 returns an empty string.
                        val ss = info.user_info?.cert_info?.let { infoStr2(it) } ?: ""
                        // The spacer sits inside the check, so a card without certification text
                        // gets no gap under the name.
                        if (ss.isNotEmpty()) {
                            HSpace(8.w)
                            Text(
                                text = ss,
                                maxLines = 1,
                                style = TextStyle(
                                    color = Color(0xFF999999),
                                    fontSize = 22.spa,
                                ),
                                modifier = Modifier
                                    .padding(start = 24.w),
                            )
                        }


                    }
                }


                HSpace(40.w)


                Row(
                    modifier = Modifier.padding(horizontal = 30.w),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // This box uses the inverse styling of the real-name box. When real-name is
                    // selected, this box shows the grey outline and hides its tick.
                    Box (
                        modifier =Modifier
                            .border(
                                if (selShiMing) 1.w else 0.w,
                                if (selShiMing) Color(0xFFE5E5E5) else Color.Transparent,
                                RoundedCornerShape(if (selShiMing) 4.w else 0.w)
                            )
                            .clickable {
                                selShiMing = !selShiMing
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The tick is shown only while anonymous is selected.
                        Image(
                            modifier = Modifier
                                .size(32.w)
                                .visible(!selShiMing),
                            painter = painterResource(id = R.mipmap.icon_yq_4),
                            contentDescription = null,
                            contentScale = ContentScale.FillWidth
                        )
                    }

                    WSpace(24.w)
                    Text(
                        text = "匿名发布（仅展示随机生成的匿名）",
                        fontWeight = FontWeight.Bold,
                        style = TextStyle(
                            color = contentTitleColor,
                            fontSize = 28.spa,
                        ),
                    )
                }



                HSpace(12.w)

                Text(
                    text ="发布的内容将在「畅所医言」匿名板块呈现",
                    style = TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 24.spa,
                    ),
                    modifier = Modifier
                        .padding(start = 86.w)
                )

                HSpace(20.w)
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(start = 82.w, end = 30.w)
                        .fillMaxWidth()
                        .border(1.w, Color(0xFFE5E5E5), RoundedCornerShape(12.w))
                        .padding(horizontal = 30.w, vertical = 20.w)
                ) {
                    // A null anonymous_user_info or avatar falls back to an empty URL.
                    CircleImage(
                        size = 80.w,
                        url = info.anonymous_user_info?.avatar ?: ""
                    )
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = info.anonymous_user_info?.name ?: "",
                            fontWeight = FontWeight.Bold,
                            style = TextStyle(
                                color = pageTitleColor,
                                fontSize = 28.spa,
                            ),
                            modifier = Modifier
                                .padding(start = 24.w),
                        )

                        // Unlike the real-name card, this spacer and the line below it render even
                        // when their text is empty.
                        HSpace(8.w)
                        val ss = info.user_info?.cert_info?.let { infoStr3(it) } ?: ""
                        Text(
                            text = ss,
                            style = TextStyle(
                                color = Color(0xFF999999),
                                fontSize = 22.spa,
                            ),
                            modifier = Modifier
                                .padding(start = 24.w),
                        )


                    }
                }
                HSpace(80.w)
                PrimaryButton(
                    modifier = Modifier.padding(horizontal = 30.w),
                    txt = "确认",
                    hSize = 96.w,
                    shape = RoundedCornerShape(80.w),
                    bc = Color(0xFF08A394),
                ) {
                    // The route follows the option selected at confirm time. Both branches close
                    // the dialog afterwards, even when router() is null and no navigation happens.
                    if (selShiMing) {
                        App.gvm().router()?.nav(WebV4PageDestination("https://m.publisher.example/post/publish"))
                        onCancel()
                    } else {
                        App.gvm().router()?.nav(WebV4PageDestination("https://m.publisher.example/post/publish-anonymous"))
                        onCancel()
                    }
                }
            }
        }


    }
}

@Preview
@Composable
fun YQDialogBottomSimplePreview() {
    QsDoctorTheme {
        YQDialogBottomSimple(
            "请选择发布方式",
            info = CertificationsBaseResp(
                certification = "对外开展老年痴呆脑肿瘤研究",
                name = "二狗子",
                position = "5",
                title = "1"
            ),
            onCancel = { }
        )
    }
}
