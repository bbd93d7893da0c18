/*
 * Builds the app's Compose dialogs: each composable fills the screen with a 70% black backdrop and
 * places a panel in the centre, at the top or at the bottom, then reports taps through the
 * callbacks it is given. Most dialogs keep no state and leave showing or hiding to the caller. A
 * few hold remembered state (a real-name or anonymous choice, agreement toggles, a chosen user, a
 * countdown), and it resets whenever the dialog leaves and re-enters composition. Some actions
 * call App.gvm() directly to navigate through its router or change shared flags. Many signatures
 * carry alias parameters whose defaults chain to other parameters, so one dialog accepts several
 * naming styles.
 */
package com.evrovo.qsdoctor.widgets

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import coil.compose.rememberAsyncImagePainter
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import com.evrovo.qsdoctor.repo.remote.model.CertificationsBaseResp
import com.evrovo.qsdoctor.repo.remote.model.SignProtoc
import com.evrovo.qsdoctor.repo.remote.model.UserListItem
import com.evrovo.qsdoctor.repo.remote.model.infoStr2
import com.evrovo.qsdoctor.repo.remote.model.infoStr3
import com.evrovo.qsdoctor.theme.ContentTipColor
import com.evrovo.qsdoctor.theme.ContentTitleColor
import com.evrovo.qsdoctor.theme.HomeTopColor
import com.evrovo.qsdoctor.theme.PrimaryColor
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.contentToolboxBGColor
import com.evrovo.qsdoctor.theme.getContentTitleColor
import com.evrovo.qsdoctor.theme.getPrimaryColor
import com.evrovo.qsdoctor.theme.getSecondaryColor
import com.evrovo.qsdoctor.theme.homeTopColor
import com.evrovo.qsdoctor.theme.pageTitleColor
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.getH
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import kotlinx.coroutines.delay

/**
 * Bottom sheet with a single action button. A backdrop tap calls onConfirm(false) and the button
 * calls onConfirm(true), so the Boolean separates the two events. Because onConfirm defaults to
 * onCancel, a caller that passes only onCancel receives both events through it.
 */
@Composable
fun YQDialogCancelSimple(title: String, onCancel: (Boolean) -> Unit = {}, onConfirm: (Boolean) -> Unit = onCancel) {
    // Only the two top corners are rounded (20 each, bottom 0), so the panel meets the bottom
    // screen edge flush. The same shape is used for clip so the background cannot paint past the
    // rounded corners.
    val shape = RoundedCornerShape(topStart = getW(20), topEnd = getW(20), bottomEnd = getW(0), bottomStart = getW(0))
    // BottomCenter alignment pins the panel to the bottom edge of the full-screen backdrop, and
    // the panel takes only the width its content needs.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable { onConfirm(false) },
        contentAlignment = Alignment.BottomCenter
    ) {
        // height(236) comes after the horizontal padding, so it sets the panel's full height,
        // while the width is the content width plus 30 on each side.
        Box(
            modifier = Modifier
                .clip(shape)
                .background(color=Color(0xFFF8F8FA))
                .padding(horizontal = getW(30))
                .height(getW(236))
                // Swallows taps so they don't reach the dimmed background
                .clickable { },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HSpace(getW(16))
                // An empty 80 by 9 rounded grey bar drawn at the top of the sheet. It has no
                // gesture attached, so it only marks the sheet visually and cannot be dragged.
                Box(
                    modifier = Modifier
                        .width(getW(80))
                        .height(getW(9))
                        .roundedBackground(Color(0xFFE2E2E2)),
                    contentAlignment = Alignment.TopStart
                ) {

                }
                HSpace(getW(32))
                // The title parameter is used as the button label, not as a heading; the sheet
                // draws no other text. The button is white with teal text, 96 wide, with a 16
                // corner radius.
                PrimaryButton(
                    modifier = Modifier.padding(horizontal = getW(0)),text = title, width = getW(96), color = Color.White, textColor = Color(0xFF08A394), shape = RoundedCornerShape(getW(16)), onClick = { onConfirm(true) })
            }
        }
    }
}

/**
 * Renders the sheet in both light and dark mode. The no-op onCancel also serves as onConfirm
 * through the default.
 */
@PreviewLightDark
@Composable
fun YQDialogCancelSimplePreview() {
    QsDoctorTheme {
        YQDialogCancelSimple(title = "查看大图", onCancel = {})
    }
}

/**
 * Confirmation dialog: a dimmed backdrop with a rounded panel holding title, image,
 * optional message and cancel/confirm buttons. Tapping the backdrop cancels.
 */
@Composable
fun YQDialogSimple(
    title: String,
    content: String,
    confirmBtn: String = "",
    cancelBtn: String = "",
    onCancel: () -> Unit = {}, onConfirm: () -> Unit = {},
    positiveText: String = confirmBtn, negativeText: String = cancelBtn, onDismiss: () -> Unit = onCancel,
) {
    // The backdrop calls onDismiss, which defaults to onCancel. The cancel button below calls the
    // same onDismiss, so the caller cannot tell a backdrop tap from a cancel press. positiveText
    // and negativeText also default to confirmBtn and cancelBtn, so callers can use either pair of
    // names.
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable { onDismiss() },
        contentAlignment = Alignment.Center
    ) {
        // The 60 horizontal padding sits outside roundedBackground, which keeps the panel 60 from
        // each screen edge. The 40 padding comes after the background, so it spaces the content
        // inside the panel.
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

                // An empty content string skips the message Text entirely, so the image is
                // followed directly by the 40 spacer and the buttons.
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
                // Each button takes weight(1f). With both buttons present, each gets half of the
                // row width left after the 20 gap. When the cancel button is skipped, the confirm
                // button alone fills the row.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // An empty negativeText drops the cancel button together with its spacer, and
                    // negativeText is empty by default because cancelBtn defaults to empty. The
                    // confirm button has no such check, so an empty positiveText still draws it,
                    // with no label.
                    if (negativeText.isNotEmpty()) {
                        // 取消按钮
                        PrimaryButton(
                            modifier = Modifier.weight(1f),
                            text = negativeText,
                            shape = RoundedCornerShape(100.getW()),
                            color = Color.White,
                            backgroundColor = homeTopColor,
                            showBorder = true,
                            borderColor = homeTopColor,
                            height = 96.getW(),
                            fontSize = getSpa(36),
                        ) {
                            onDismiss()
                        }
                        // 间距
                        WSpace(20.getW())
                    }
                    // 确认按钮
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = positiveText,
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

/**
 * Previews at 1080 by 2160 px and 440 dpi. The four strings are passed positionally as title,
 * content, confirmBtn and cancelBtn, so the message and both buttons appear.
 */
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

    // Radii 20, 20, 0, 0 round only the top corners, because the sheet rests on the bottom edge.
    val shape = RoundedCornerShape(20.w, 20.w, 0.w, 0.w)


    // selShiMing records which option is chosen: true for the real-name row, false for the
    // anonymous row. remember has no key, so the choice starts as true every time the sheet enters
    // composition and is not kept between showings.
    var selShiMing by remember { mutableStateOf(true) }

    // A tap anywhere on the dim backdrop calls onCancel. The white panel adds its own empty
    // clickable, so taps inside the panel stop there and do not close the sheet.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable {
                onCancel()
            },
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The panel height is fixed at 856 inside its 30 padding, so both option cards and the
        // confirm button must fit that height; nothing in the panel scrolls.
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
                    // The title and close icon share a Box. The title fills the width and is
                    // centred, and the 40 close icon is aligned TopEnd over it, so a long title
                    // can run underneath the icon.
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

                // The 50 gap separates the header from the first option row.
                HSpace(50.w)



                Row(
                    modifier = Modifier.padding(horizontal = 30.w),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Marker for the real-name option. When this option is chosen, the marker
                    // shows the icon with no border; otherwise it is an empty box with a 1 wide
                    // grey border and a radius of 4. The tap flips selShiMing instead of setting
                    // it to true, so tapping the marker of the option already chosen switches to
                    // the other option.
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
                        // The tick icon's visibility follows selShiMing through visible, so it
                        // shows only while the real-name option is chosen.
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
                    // Only the marker box is clickable. Tapping this label text does not change
                    // the choice.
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

                // The 86 start padding lines this hint up with the label above: the row's 30
                // padding, plus the 32 marker, plus the 24 gap, gives 30 + 32 + 24 = 86.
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
                // Identity card for real-name posting. It has 82 start and 30 end padding, a 1
                // wide grey border with a 12 radius, and 30 by 20 inner padding. The avatar and
                // name come from info.user_info and fall back to empty strings when user_info or
                // its fields are null.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(start = 82.w, end = 30.w)
                        .fillMaxWidth()
                        .border(1.w, Color(0xFFE5E5E5), RoundedCornerShape(12.w))
                        .padding(horizontal = 30.w, vertical = 20.w)
                ) {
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
                        // The subtitle is built by infoStr2 from user_info.cert_info. When
                        // user_info or cert_info is null, or the result is empty, both the 8
                        // spacer and the subtitle are skipped, and the card shows only the name.
                        // maxLines = 1 keeps a long subtitle from growing the fixed-height panel.
                        val ss = info.user_info?.cert_info?.let { infoStr2(it) } ?: ""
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


                // Mirror of the first marker with the conditions inverted: it has a border while
                // selShiMing is true and shows the icon while it is false. At any time exactly one
                // of the two markers shows the icon.
                Row(
                    modifier = Modifier.padding(horizontal = 30.w),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Box (
                        modifier =Modifier
                            .border(
                                if (selShiMing) 1.w else 0.w,
                                if (selShiMing) Color(0xFFE5E5E5) else Color.Transparent,
                                RoundedCornerShape(if (selShiMing) 4.w else 0.w)
                            )
                            .clickable {
                                // This tap also flips the shared state rather than setting it to
                                // false, so both markers act as a single toggle.
                                selShiMing = !selShiMing
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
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
                // Identity card for anonymous posting. The avatar and name come from
                // info.anonymous_user_info, with empty-string fallbacks, and the layout matches
                // the real-name card.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(start = 82.w, end = 30.w)
                        .fillMaxWidth()
                        .border(1.w, Color(0xFFE5E5E5), RoundedCornerShape(12.w))
                        .padding(horizontal = 30.w, vertical = 20.w)
                ) {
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

                        HSpace(8.w)
                        // Unlike the first card, this subtitle is built by infoStr3 from
                        // user_info.cert_info. It is always drawn, along with the 8 spacer above
                        // it, even when the result is empty, and it has no maxLines limit.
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
                // The confirm button is the only control that acts on the choice. It reads
                // selShiMing at tap time to pick one of two publishing pages.
                PrimaryButton(
                    modifier = Modifier.padding(horizontal = 30.w),
                    txt = "确认",
                    hSize = 96.w,
                    shape = RoundedCornerShape(80.w),
                    bc = Color(0xFF08A394),
                ) {
                    // Each branch calls nav first and onCancel second, so the sheet is asked to
                    // close after the navigation request. If router() returns null, the ?. call
                    // skips navigation but onCancel still runs and the sheet closes.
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

/**
 * The sample response sets only top-level fields. The cards read user_info and
 * anonymous_user_info, which this call does not pass.
 */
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

@Composable
fun YQDialogYLBottomSimple(
    resp:CertificationsBaseResp?,
    onConfirm:()->Unit,
    onCancel:()->Unit
){
    val shape=RoundedCornerShape(
        topStart= getW(20), topEnd= getW(20),
        bottomEnd= getW(0), bottomStart= getW(0)
    )
    val show= remember {
        mutableStateOf(true)
    }
    // A backdrop tap calls onCancel. The panel's empty clickable keeps taps inside the panel from
    // reaching this handler.
    Box(modifier=Modifier
        .fillMaxSize()
        .background(Color.Black.copy(alpha=0.7f))
        .clickable{
            onCancel.invoke()
        },
        contentAlignment= Alignment.BottomCenter
    ){
        // The panel has no fixed height and wraps its children. The gradient strip, the content
        // column and the close icon are stacked in this Box in that order, so later children draw
        // over earlier ones.
        Box(modifier=Modifier
            .clip(shape)
            .background(Color.White)

            .clickable {

            }
            ,
            contentAlignment=Alignment.TopStart,
        ){
            //bg
            Box(modifier=Modifier
                .fillMaxWidth()
                .height(getW(221))
                .background(
                    brush=Brush.verticalGradient(listOf(
                        Color(0xFFDCFEFF),Color(0xFFFFFFFF)
                    ))
                )

            )
            // The column draws over the 221 tall gradient strip, which fades from light cyan to
            // white, so both headings sit on the gradient. The 30 horizontal padding applies to
            // everything in the column.
            Column(modifier=Modifier
                .padding(horizontal= getW(30))
            ,
                verticalArrangement=Arrangement.Top,
                horizontalAlignment=Alignment.Start,
            ){
                HSpace(h=getW(60))
                Text("您之前在医路轻松已完成认证",
                    modifier=Modifier.fillMaxWidth(),
                    style= TextStyle(
                        color = contentTitleColor,
                        fontSize = getSpa(36), fontWeight = FontWeight.SemiBold
                        ),
                    textAlign= TextAlign.Center,
                    )
                HSpace(h=getW(9))
                Text("请确认身份信息，如有误可修改重新认证",
                    modifier=Modifier.fillMaxWidth(),
                    style= TextStyle(
                        color = Color(0xFF08A394),
                        fontSize = getSpa(32), fontWeight = FontWeight.SemiBold
                    ),
                    textAlign= TextAlign.Center,
                )
                HSpace(h=getW(40))
                // topH is how far the grey card is pushed down inside this Box. The 120 avatar is
                // aligned TopCenter at the top of the Box, so it spans 0 to 120 while the card
                // begins at 60, and half of the avatar hangs above the card's edge.
                val topH=getW(60)
                Box(modifier=Modifier
                ,
                    contentAlignment= Alignment.TopStart
                ){
                    // The fixed height of 522 includes the 60 top offset, so the grey card is 462
                    // tall. Its 90 inner top padding clears the 60 of avatar that overlaps it.
                    // After the 40 bottom padding, field rows have 462 − 90 − 40 = 332 of height,
                    // and verticalScroll lets longer lists scroll inside it.
                    Column(modifier=Modifier
                        .fillMaxWidth()
                        .height(getW(522))
                        .padding(top= topH)
                        .roundedBackground(Color(0xFFF4F5F7), getW(16))
                        .padding(horizontal= getW(40))
                        .padding(top= getW(90), bottom=getW(40))
                        .verticalScroll(rememberScrollState())
                    ,
                        verticalArrangement=Arrangement.Top,
                        horizontalAlignment=Alignment.Start
                    ){
                        // One row is drawn per yl_cert_fields entry, showing the key with a
                        // full-width colon followed by the value. A null resp, user_info or field
                        // map produces no rows, and a null value shows as empty text.
                        resp?.user_info?.yl_cert_fields?.forEach {
                            Row(modifier=Modifier.fillMaxWidth(),
                                horizontalArrangement= Arrangement.Start,
                                verticalAlignment= Alignment.Top,
                            ){
                                // A small 16 teal dot, moved down by 12 so it lines up with the
                                // first text line rather than the top of the row.
                                Box(modifier=Modifier
                                    .padding(top= getW(12))
                                    .size(getW(16))
                                    .roundedBackground(Color(0xFF08A394), getW(16))
                                )
                                WSpace(w=getW(20))
                                Text("${it.key}：",
                                    textAlign= TextAlign.Start,
                                    style= TextStyle(
                                        color = Color(0xFF666666),
                                        fontSize = getSpa(28), fontWeight = FontWeight.Normal
                                    ),
                                )
                                // The value takes the rest of the row width with fillMaxWidth, so
                                // long values wrap under themselves instead of pushing the key
                                // out.
                                Text(it.value?:"",
                                    modifier=Modifier.fillMaxWidth()
                                ,
                                    textAlign= TextAlign.Start,
                                    style= TextStyle(
                                        color = Color(0xFF333333),
                                        fontSize = getSpa(28), fontWeight = FontWeight.Normal
                                    ),
                                )
                            }
                            // A 20 gap follows every row, including the last, which adds to the 40
                            // bottom padding.
                            HSpace(h=getW(20))
                        }//end foreach
                    }
                    // The avatar is declared after the card, so it draws on top of it. The image
                    // prefers yl_avatar, then avatar, then an empty string when both are missing,
                    // as in the preview with resp = null. The 2 wide white circular border
                    // separates it from the grey card.
                    CircleImage(modifier=Modifier
                        .align(Alignment.TopCenter)
                        .border(getW(2), Color.White, CircleShape)
                    ,
                        size= getW(120), img=resp?.user_info?.yl_avatar?:
                            resp?.user_info?.avatar?:""
                    )
                }
                HSpace(h=getW(40))
                // Confirm only calls onConfirm and does not close the sheet itself. Hiding the
                // sheet after confirmation is up to the caller.
                PrimaryButton(modifier=Modifier.padding(horizontal= getW(0))
                    , text="确认身份",
                    height= getW(96),
                    bgColor= Color(0xFF08A394), shape= RoundedCornerShape(getW(80)),
                    onClick = { onConfirm.invoke() }
                )
                HSpace(h=getW(30))
                // The underlined link calls nav to open the re-certification page and then calls
                // onCancel, so the sheet is asked to close after the navigation request. Without a
                // router, only onCancel runs.
                Text("信息有误？去修改",
                    modifier=Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickable {
                            App.gvm().router()?.nav(WebV4PageDestination(
                                url="https://m.app.example/cert/cert-start"
                            ))
                            onCancel.invoke()
                        },
                    textDecoration= TextDecoration.Underline,
                    textAlign= TextAlign.Start,
                    style= TextStyle(
                        color = Color(0xFF666666),
                        fontSize = getSpa(28), fontWeight = FontWeight.Normal
                    ),
                )
                //安全区
                HSpace(h=getW(30))
                // An empty Box padded by the navigation-bar insets. Its height equals the bottom
                // navigation bar, which keeps the link above the bar; where no bar is reported,
                // the height is 0.
                Box(modifier=Modifier.windowInsetsPadding(
                    WindowInsets.navigationBars
                ))
            }

            // The close icon is declared last, so it draws over both the gradient and the column.
            // It is aligned TopEnd and offset by −30 horizontally and +30 vertically, which places
            // it 30 in from the right edge and 30 down from the top of the panel.
            Image(painterResource(R.mipmap.icon_zs_close)
            ,contentDescription=null
                ,modifier=Modifier
                    .size(getW(40))
                    .offset(getW(-30), getW(30))
                    .align(Alignment.TopEnd)
                    .clickable {
                        onCancel.invoke()
                    }
            )

        }

    }
}
/**
 * Previews with resp = null, which shows no field rows and passes an empty avatar string.
 */
@Preview(showBackground=true)
@Composable
fun YQDialogBottomYLSimplePreview(){
    QsDoctorTheme{
        YQDialogYLBottomSimple(
            resp=null,
            onConfirm = {}, onCancel = {}
        )
    }
}

/**
 * Shows the home pop-up described by App.gvm().homeDialogInfo, either as a text panel with
 * tappable entries and a visible countdown, or as an image handed to DialogHomeInfo. The countdown
 * effect runs in both modes and calls onClose when it reaches 0, whether or not the user has
 * tapped anything.
 */
@Composable
fun DialogAppZhuShou(clearTime: Int = 6, onTab1: () -> Unit, onTab2: () -> Unit, onClose: () -> Unit) {
    // remember keeps the counter across recompositions and seeds it with clearTime only on first
    // composition. A later change to clearTime does not reset the count.
    val state = remember { mutableIntStateOf(clearTime) }
    // Count down once per second, then close the dialog
    LaunchedEffect(Unit) {
        // With the default clearTime of 6, the loop waits 1 s six times (6 → 5 → … → 0), so
        // onClose runs about 6 s after the dialog appears. A clearTime of 0 or less skips the loop
        // and calls onClose at once. The effect is keyed on Unit, so it starts once per entry into
        // composition. If the dialog leaves composition before the count ends, the effect is
        // cancelled and onClose does not run.
        while (state.intValue > 0) {
            delay(1000L)
            state.intValue--
        }
        onClose()
    }

    // A backdrop tap does not call onClose. It sets zhuShouDialogShow to false and calls close on
    // the router, the same pair the image mode uses for its onClick. Without a router, only the
    // flag changes.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable {
                App.gvm().zhuShouDialogShow.value = false
                App.gvm().router()?.close()
            },
        contentAlignment = Alignment.Center

    ) {
        val dialogData = App.gvm().homeDialogInfo.value
        // The text panel is used only when image is non-null and empty. A null dialogData or a
        // null image fails the == true test and takes the else branch, which passes an empty
        // string to DialogHomeInfo, and any non-empty image goes there as well. For example, image
        // = "" gives the text panel, while image = null gives DialogHomeInfo("").
        if (dialogData?.image?.isEmpty() == true) {
            Box(
                Modifier
                    .padding(horizontal = 55.w)
                    .roundedBackground()
                    .padding(horizontal = 40.w, vertical = 30.w),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val title = dialogData?.title ?: ""
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(), contentAlignment = Alignment.TopStart
                    ) {
                        // The 20 top padding moves the centred title below the top edge of the 48
                        // close icon that overlaps it in this Box.
                        Text(
                            text = title,
                            modifier = Modifier
                                .padding(top = 20.w)
                                .fillMaxWidth(),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = TextStyle(color = contentTitleColor, fontSize = 40.spa)
                        )
                        // The close icon calls onClose directly. Unlike the backdrop and the entry
                        // rows, it neither clears zhuShouDialogShow nor calls close on the router.
                        Image(
                            painterResource(R.mipmap.icon_zs_close),
                            contentDescription = null,
                            modifier = Modifier
                                .size(48.w) // 图标大小
                                .align(Alignment.TopEnd) // 图标在右上角
                                .clickable {
                                    onClose()
                                }
                        )
                    }

                    HSpace(16.w)
                    Text(
                        text = dialogData?.subtitle ?: "",
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = Color(0xFF666666), fontSize = 28.spa)
                    )

                    HSpace(40.w)
                    // One row is drawn per contentGroups entry, and a null list draws none.
                    // Missing logo, title, description and jumpUrl each fall back to an empty
                    // string, and every row is followed by a 20 gap.
                    dialogData?.contentGroups?.forEach {
                        // clickable comes after padding(30), so only the area inside the padding
                        // reacts to taps. A tap calls nav with the entry's jumpUrl and then clears
                        // zhuShouDialogShow, without calling onClose or closing the router.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .roundedBackground(Color(0xFFEAF9FF))
                                .padding(30.w)
                                .clickable {
                                    App.gvm().router()?.nav(WebV2PageDestination(it.jumpUrl ?: ""))
                                    App.gvm().zhuShouDialogShow.value = false
                                },
                            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                        ) {

                            NetImage(url = it.logo ?: "", modifier = Modifier.width(80.w).height(80.w))
                            WSpace(24.w)
                            // The text column takes weight 1, so the logo and the trailing arrow
                            // keep their fixed sizes and the title and description take the width
                            // that remains.
                            Column(
                                modifier = Modifier.weight(1.0f),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = it.title ?: "",
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(color = contentTitleColor, fontSize = 32.spa)
                                )
                                HSpace(8.w)
                                Text(
                                    text = it.description ?: "",
                                    textAlign = TextAlign.Left,
                                    style = TextStyle(color = contentTitleColor, fontSize = 24.spa)
                                )
                            }
                            WSpace(30.w)
                            Image(
                                painterResource(R.mipmap.duoer_item_arr_right),
                                contentDescription = null,
                                modifier = Modifier.size(width = 14.w, height = 24.w),
                            )
                        }
                        HSpace(20.w)
                    }
                    HSpace(20.w)
                    // The countdown row reads state.intValue, so it recomposes each time the
                    // effect decrements the value and shows the remaining seconds next to a fixed
                    // suffix text.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painterResource(R.mipmap.icon_index_dialog_zs_3),
                            contentDescription = null,
                            modifier = Modifier.size(30.w),
                        )
                        WSpace(12.w)
                        Text(
                            text = state.intValue.toString(),
                            textAlign = TextAlign.Left,
                            style = TextStyle(color = Color(0xFF08A394), fontSize = 24.spa)
                        )
                        Text(
                            text = " 秒后自动关闭",
                            textAlign = TextAlign.Left,
                            style = TextStyle(color = Color(0xFF999999), fontSize = 24.spa)
                        )
                    }


                    HSpace(10.w)
                }
            }
        } else {
            // In image mode, the image's onClick uses the same flag-and-close pair as the
            // backdrop, while its onClose calls this dialog's onClose. A null dialogData or image
            // arrives here as an empty string.
            val img = dialogData?.image ?: ""
            DialogHomeInfo(img, onClick = {
                App.gvm().zhuShouDialogShow.value = false
                App.gvm().router()?.close()
            }, onClose = { onClose() })
        }
    }
}

/**
 * Returns the count held in the given state without changing it.
 */
private fun dialogAppZhuShouIntValue(state: MutableIntState): Int {
    return state.intValue
}

@Preview
@Composable
fun DialogAppZhuShouPreview() {
    QsDoctorTheme {

    }
}

// Full-screen dimmed image dialog; the top-right corner and the bottom button area close it.
@Composable
fun ImageDialog(
    onClose: () -> Unit,
) {
    // The backdrop's clickable has an empty handler, so tapping outside the image does nothing.
    // The dialog closes only through the two invisible hotspots declared below.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable {},
        contentAlignment = Alignment.Center,
    ) {
        // The transparent background and zero padding leave the image as the only visible part of
        // the panel, set 55 in from each screen edge.
        Box(
            modifier = Modifier
                .padding(horizontal = 55.w)
                .roundedBackground(Color.Transparent)
                .padding(horizontal = 0.w, vertical = 0.w),
        ) {
            // The 600 by 665 image has its own empty clickable, so taps on it are consumed without
            // effect. Only the hotspot boxes drawn over it react to taps.
            Image(
                painter = painterResource(R.mipmap.img_yq_dialog),
                contentDescription = null,
                modifier = Modifier
                    .size(600.w, 665.w)
                    .clickable {},
            )

            // An invisible 50 by 50 hotspot over the image's top-right corner. It is declared
            // after the image, so it sits above the image and receives taps first.
            Box(
                modifier = Modifier
                    .size(50.w, 50.w)
                    .align(Alignment.TopEnd)
                    .clickable { onClose() },
            ) {}
            // An invisible 480 by 100 hotspot at the bottom centre, raised 40 by its padding. It
            // calls the same onClose as the corner hotspot, so both areas end the dialog the same
            // way.
            Box(
                modifier = Modifier
                    .padding(bottom = 40.w)
                    .size(480.w, 100.w)
                    .align(Alignment.BottomCenter)
                    .clickable { onClose() },
            ) {}
        }
    }
}

@Preview
@Composable
fun ImageDialogPreview() {
    QsDoctorTheme {
    }
}

// Dimmed full-screen dialog with a title, optional content and annotation lines,
// and a cancel / confirm button pair. Tapping the backdrop cancels.
@Composable
fun DialogRouter2Simple(
    title: String,
    content: String,
    annotation: String? = "",
    confirmBtn: String,
    cancelBtn: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // The backdrop and the cancel button both call onCancel, so the caller cannot tell them apart.
    // Only the confirm button calls onConfirm.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable { onCancel() },
        contentAlignment = Alignment.Center
    ) {
        // A 60 margin lies outside the rounded background and 40 of padding lies inside it,
        // matching the other two-button dialogs.
        Box(
            modifier = Modifier
                .padding(horizontal = 60.w)
                .roundedBackground()
                .padding(40.w)
        ) {
            Column {
                // The title uses the ContentTitleColor constant, while DialogRouter3Simple and
                // DialogRouter4Simple use contentTitleColor.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = ContentTitleColor, fontSize = 40.spa)
                )
                // An empty content string skips both the 20 spacer and the grey text. The title is
                // then followed by the annotation, if any, or directly by the 40 spacer.
                if (content.isNotEmpty()) {
                    HSpace(20.w)
                    Text(
                        text = content,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = Color(0xFF666666), fontSize = 30.spa)
                    )
                }
                // Same rule as content: a null or empty annotation, empty being the default, adds no
                // spacer or text.
                if (!annotation.isNullOrEmpty()) {
                    HSpace(12.w)
                    Text(
                        text = annotation,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = Color(0xFFFF4545), fontSize = 24.spa)
                    )
                }
                HSpace(40.w)
                // Both buttons are always drawn with weight 1, so they split the row evenly around
                // the 20 gap whatever their labels are, including empty ones.
                Row {
                    // The cancel button is white with HomeTopColor text and an HomeTopColor border
                    // (isBorder = true), while the confirm button is filled with HomeTopColor.
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = cancelBtn,
                        height = 96.w,
                        fontSize = 36.spa,
                        backgroundColor = Color.White,
                        textColor = HomeTopColor,
                        shape = RoundedCornerShape(100.w),
                        isBorder = true,
                        borderColor = HomeTopColor,
                        onClick = { onCancel() }
                    )
                    WSpace(20.w)
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = confirmBtn,
                        height = 96.w,
                        fontSize = 36.spa,
                        backgroundColor = HomeTopColor,
                        shape = RoundedCornerShape(100.w),
                        onClick = { onConfirm() }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun DialogRouter2SimplePreview() {
    QsDoctorTheme {

    }
}

// Full-screen dimmed overlay holding a rounded panel with a title, optional
// content and annotation lines, and two buttons for cancel and confirm.
// Tapping the overlay itself also confirms.
@Composable
fun DialogRouter3Simple(
  title: String,
  content: String,
  annotation: String = "",
  confirmBtn: String,
  cancelBtn: String,
  onCancel: () -> Unit,
  onConfirm: () -> Unit,
) {
  // clickable takes onConfirm itself as its handler, so a backdrop tap and the confirm button run
  // the same lambda. Cancel is reachable only through its button.
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(Color.Black.copy(alpha = 0.7f))
    .clickable(onClick = onConfirm)
    ,
    contentAlignment = Alignment.Center
  ) {
    // The 60 horizontal margin lies outside the rounded background, and 40 of padding on every
    // side lies inside it.
    Box(
      modifier = Modifier
        .padding(horizontal = 60.w, vertical = 0.dp)
        .roundedBackground()
        .padding(40.w),
      contentAlignment = Alignment.TopStart
    ) {
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // FontWeight(600) is the numeric form of SemiBold, the weight DialogRouter2Simple uses for
        // its title.
        Text(
          text = title,
          style = TextStyle(color = contentTitleColor, fontSize = 40.spa),
          fontWeight = FontWeight(600),
          textAlign = TextAlign.Center,
          modifier = Modifier.fillMaxWidth()
        )
        // An empty content string skips both its 20 spacer and its grey text.
        if (content.isNotEmpty()) {
          HSpace(20.w)
          Text(
            text = content,
            style = TextStyle(color = Color(0xFF666666), fontSize = 30.spa),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
          )
        }
        // annotation is a non-null String here (empty by default), so a plain isNotEmpty check is
        // enough. An empty annotation skips its 12 spacer and the red text.
        if (annotation.isNotEmpty()) {
          HSpace(12.w)
          Text(
            text = annotation,
            style = TextStyle(color = Color(0xFFFF4545), fontSize = 24.spa),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
          )
        }

        HSpace(40.w)
        // Both buttons always appear, each taking half of the width left after the 20 gap. They
        // receive onCancel and onConfirm directly rather than wrapped in new lambdas.
        Row(
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
        ) {
          PrimaryButton(
            modifier = Modifier.weight(1f),
            text = cancelBtn,
            height = 96.w,
            fontSize = 36.spa,
            containColor = Color.White,
          contentColor = homeTopColor,
          shape = RoundedCornerShape(100.w),
          showBorder = true,
          borderColor = homeTopColor,
          onClick = onCancel
        )
          WSpace(20.w)
          PrimaryButton(
            modifier = Modifier.weight(1f),
            text = confirmBtn,
            height = 96.w,
            fontSize = 36.spa,
            containColor = homeTopColor,
          shape = RoundedCornerShape(100.w),
          onClick = onConfirm
        )
        }
      }
    }
  }
}

// Preview of the dialog router inside the app theme.
@Preview
@Composable
fun DialogRouter3SimplePreview() {
    QsDoctorTheme {
    }
}

// The DialogRouter4Simple composable lays out a full-screen dimmed overlay
// with a centred card: a title, optional texts and a row of two action buttons.
//-------------------------------------dialogs--------------------------------------
@Composable
fun DialogRouter4Simple(
    msg: String,
    hintMsg: String,
    imgUrl: String = "",
    cancelBtnText: String,
    enterBtnText: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    title: String = msg, content: String = hintMsg, annotation: String = imgUrl,
    confirmBtn: String = cancelBtnText, cancelBtn: String = enterBtnText,
) = Box(
    // A tap on the dimmed overlay also confirms
    Modifier
        .fillMaxSize()
        .background(Color.Black.copy(0.7f))
        .clickable(onClick = onConfirm),
    Alignment.Center
) {
    // The function is an expression body that returns the outer Box. title, content, annotation,
    // confirmBtn and cancelBtn get their defaults from the first five parameters, and only those
    // later names are read below. Callers can therefore pass either set of names.
    Box(
        Modifier
            .padding(horizontal = getW(60))
            .roundedBackground()
            .padding(getW(40)),
        Alignment.TopStart
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // TextStyle receives the colour and then the font size positionally; the title uses
            // getSpa(32), smaller than the 40 used by DialogRouter2Simple and DialogRouter3Simple.
            Text(
                title,
                Modifier.fillMaxWidth(),
                style = TextStyle(color = contentTitleColor, getSpa(32)),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )

            // An empty content or annotation drops its spacer along with its text. In the shortest
            // case the title is followed directly by the 40 spacer and the buttons.
            if (content.isNotEmpty()) {
                HSpace(h = getW(20))
                Text(
                    content,
                    Modifier.fillMaxWidth(),
                    style = TextStyle(color = Color(0xFF666666), getSpa(30)),
                    textAlign = TextAlign.Center
                )
            }

            if (annotation.isNotEmpty()) {
                HSpace(h = getW(12))
                Text(
                    annotation,
                    Modifier.fillMaxWidth(),
                    style = TextStyle(color = Color(0xFFFF4545), getSpa(24)),
                    textAlign = TextAlign.Center
                )
            }

            HSpace(h = getW(40))
            // Two equal-weight buttons. The first, outlined in teal on white, calls onCancel; the
            // second, filled teal, calls onConfirm. The arguments after the modifier are
            // positional (label, getW(96), getSpa(32)), so what they mean depends on
            // PrimaryButton's parameter order.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                PrimaryButton(
                    Modifier.weight(1f),
                    cancelBtn,
                    getW(96),
                    getSpa(32),
                    colorNormal = Color.White,
                    fontColor = Color(0xFF08A394),
                    shape = RoundedCornerShape(getW(100)),
                    showBorder = true,
                    borderColor = Color(0xFF08A394),
                    onClick = { onCancel() }
                )
                WSpace(w = getW(20))
                PrimaryButton(
                    Modifier.weight(1f),
                    confirmBtn,
                    getW(96),
                    getSpa(32),
                    colorNormal = Color(0xFF08A394),
                    shape = RoundedCornerShape(getW(100)),
                    onClick = { onConfirm() }
                )
            }
        }
    }
}
//-------------------------------------dialogs--------------------------------------

@Preview(showBackground = true, name = "Router4Simple")
@Composable
fun DialogRouter4SimplePreview() {
    // This preview renders a sample information card inside a platform Dialog window rather than
    // rendering DialogRouter4Simple itself.
    QsDoctorTheme {
        Dialog(onDismissRequest = { }) {
            // The dark 60% rounded background is painted first. Then come 1.dp of padding and a
            // transparent background with the same shape, so the dark card is what shows. The 180
            // horizontal padding on each side narrows the card inside fillMaxWidth, and its height
            // is fixed at 264.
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
                // The three sample lines are centred both vertically and horizontally within the
                // card's 30 top and bottom padding.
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
 * Update prompt showing the current version in the top-right corner, a fixed heading, the release
 * notes and two buttons. The backdrop consumes taps with an empty handler, so the prompt closes
 * only through the buttons, which pass onCancel and onConfirm straight through. The function
 * performs no update work itself.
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
            // The column aligns children to the start. Only the icon overrides this with
            // CenterHorizontally, and the version and heading texts fill the width and set their
            // own alignment (right and centre).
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

                // The release notes have no fillMaxWidth and are left-aligned, so short notes sit
                // at the left edge while the heading above is centred.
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

                    // The cancel button shows homeTopColor text on white with an homeTopColor
                    // borderColor, and the confirm button is filled with homeTopColor. Both take
                    // weight(1F), which splits the row around the 20 gap.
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
                    // A 30 wifi icon and a short note, centred together by the row's Center
                    // arrangement.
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
                HSpace(getW(30))


            }

        }
    }

}

/**
 * Previews the prompt with sample version text, release notes and both button labels.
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

// Bottom-sheet dialog with a title bar, a close button and a grid of toolbox entries.
@Composable
fun DialogBottomSimple(title: String, onCancel: () -> Unit) {
    // A backdrop tap or the close icon calls onCancel. Choosing a tool does not close the sheet:
    // each tile runs a permission check and, once it is granted, starts a worker with its own
    // parameters.
    val shape = RoundedCornerShape(topStart = getW(20), topEnd = getW(20), bottomEnd = getW(0), bottomStart = getW(0))
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black.copy(alpha = 0.7f))
        .clickable { onCancel() },
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Consumes clicks so that taps on the panel don't dismiss the dialog
        Box(modifier = Modifier
            .clip(shape)
            .background(Color.White)
            .padding(getW(30))
            .height(getW(745))
            .clickable { },
            contentAlignment = Alignment.TopStart
        ) {
            Column(verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start){

                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                    // The title and close icon overlap in one Box. The title spans the full width
                    // and is centred, and the 40 close icon is aligned TopEnd over it.
                    Box(contentAlignment = Alignment.TopStart){
                        // Title
                        Text(
                            text = title,
                            modifier = Modifier.fillMaxWidth(),
                            style = TextStyle(color = contentTitleColor, fontSize = getSpa(32), fontWeight = FontWeight.Bold),
                            textAlign = TextAlign.Center
                        )
                        Image(painter = painterResource(id = R.mipmap.icon_close_circle),
                            contentDescription = null,
                            modifier = Modifier
                                .size(getW(40))
                                .align(Alignment.TopEnd)
                                .clickable { onCancel() })

                    }
                }
                // The 50 gap separates the header from the tile grid.
                HSpace(getW(50))
                // =======================================================================================
                // 第一行
                // ToolBox Row 1
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Tiles are 212 by 182 with 27 gaps, so three tiles take 3 × 212 + 2 × 27 =
                    // 690. With the panel's 30 padding on each side, a full row needs 750 across.
                    Column(
                        modifier = Modifier
                            .width(getW(212))
                            .height(getW(182))
                            .padding(horizontal = getW(0))
                            .roundedBackground(contentToolboxBGColor)
                            .clickable { checkPermission(object : PermissionCallback {
                                override fun onGranted() {
                                    // The first tile passes true and the JSON of
                                    // PaperWriteParam(add = true).
                                    StartWorker.Generall.start(true, PaperWriteParam(add = true).toJson())
                                }
                            }) },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        // A mipmap resource id is passed to Coil's rememberAsyncImagePainter, so
                        // the icon is loaded asynchronously instead of through painterResource as
                        // elsewhere in these dialogs.
                        Image(
                            painter = rememberAsyncImagePainter(R.mipmap.icon_toolbox_32),
                            contentDescription = null,
                            modifier = Modifier.size(getW(50)),
                            contentScale = ContentScale.FillWidth
                        )
                        HSpace(getW(12))
                        Text(text = "文章创作",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = getSpa(28)
                            )
                        )

                    }//end Column

                    WSpace(getW(27))

                    Column(
                        modifier = Modifier
                            .width(getW(212))
                            .height(getW(182))
                            .padding(horizontal = getW(0))
                            .roundedBackground(contentToolboxBGColor)
                            .clickable { checkPermission(object : PermissionCallback{
                                override fun onGranted() {
                                    // The second tile passes the same PaperWriteParam(add = true)
                                    // JSON with false, so the Boolean is the only difference from
                                    // the first tile.
                                    StartWorker.Generall.start(false,PaperWriteParam(add = true).toJson())
                                }
                            }) },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Image(
                            painter = rememberAsyncImagePainter(R.mipmap.icon_toolbox_41),
                            contentDescription = null,
                            modifier = Modifier.size(getW(50)),
                            contentScale = ContentScale.FillWidth
                        )
                        HSpace(getW(12))
                        Text(text = "脚本创作",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = getSpa(28)
                            )
                        )

                    }//end Column

                    WSpace(getW(27))

                    Column(
                        modifier = Modifier
                            .width(getW(212))
                            .height(getW(182))
                            .padding(horizontal = getW(0))
                            .roundedBackground(contentToolboxBGColor)
                            .clickable { checkPermission(object : PermissionCallback{
                                override fun onGranted() {
                                    // The third tile passes false with PaperReadParam(maxWord =
                                    // 5), serialized by toJson.
                                    StartWorker.Generall.start(false,PaperReadParam(maxWord = 5).toJson())
                                }
                            }) },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Image(
                            painter = rememberAsyncImagePainter(R.mipmap.icon_toolbox_22),
                            contentDescription = null,
                            modifier = Modifier.size(getW(50)),
                            contentScale = ContentScale.FillWidth
                        )
                        HSpace(getW(12))
                        Text(text = "期刊查找",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = getSpa(28)
                            )
                        )

                    }//end Column

                }//end Row

                // The 30 gap between tile rows matches the spacing under the second row.
                HSpace(getW(30))

                // ToolBox Row 2
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier
                            .width(getW(212))
                            .height(getW(182))
                            .padding(horizontal = getW(0))
                            .roundedBackground(contentToolboxBGColor)
                            .clickable { checkPermission(object : PermissionCallback{
                                override fun onGranted() {
                                    // The second row holds a single tile, which starts the worker
                                    // with false and a PaperDesignParam built with its defaults.
                                    StartWorker.Generall.start(false,PaperDesignParam().toJson())
                                }
                            }) },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Image(
                            painter = rememberAsyncImagePainter(R.mipmap.icon_toolbox_42),
                            contentDescription = null,
                            modifier = Modifier.size(getW(50)),
                            contentScale = ContentScale.FillWidth
                        )
                        HSpace(getW(12))
                        Text(text = "实验方案设计",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = getSpa(28)
                            )
                        )

                    }//end Column

                }//end Row

                HSpace(getW(30))
            }

        }//END Box White panel
    }

}

/**
 * Renders DialogSimple with a sample title and button label inside the app theme.
 */
@Composable
fun DialogBottomSimplePreview() {
    QsDoctorTheme { DialogSimple("Sample Text", "Ok") { } }
}

// Full-screen dimmed overlay with a centered card; tapping the overlay or the button closes it.
@Composable
fun DialogSimple(title: String, btnTitle: String, onClose: () -> Unit) {
    // The backdrop and the button both call onClose, so the dialog reports a single outcome
    // however it is closed.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable(onClick = { onClose() }), contentAlignment = Alignment.Center
    ) {
        // A 60 margin lies outside the rounded background and 60 of padding inside it, more than
        // the 40 used by the two-button dialogs.
        Box(
            modifier = Modifier
                .padding(horizontal = 60.w)
                .roundedBackground()
                .padding(60.w), contentAlignment = Alignment.TopStart
        ) {
            Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The title has no fillMaxWidth, so TextAlign.Center centres lines only within the
                // text's own width, while the column places the text at the start.
                Text(
                    title, style = TextStyle(
                        color = contentTitleColor,
                        fontSize = 36.spa
                    ), textAlign = TextAlign.Center
                )
                HSpace(60.w)
                PrimaryButton(text = btnTitle, shape = RoundedCornerShape(100.w), onClick = {
                    onClose()
                })
            }
        }
    }
}

@Preview
@Composable
fun DialogSimplePreview() {
    QsDoctorTheme { DialogSimple("Sample Text", "Ok") { } }
}

// A simple dialog with a title and content, shown at the top over a dimmed backdrop.
@Composable
fun DialogSimpleTop(title:String, content:String = "", msg: String = content) {
    // This dialog has no click handlers, so neither the backdrop nor the panel dismisses it or
    // reacts to taps, and hiding it is up to the caller. The background is applied before the
    // padding, so the dim covers the whole screen while the panel is pushed down 16 and then moved
    // clear of system bars by safeContentPadding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black.copy(alpha = 0.7f))
            .padding(top = getW(16))
            .safeContentPadding(),
        contentAlignment = Alignment.TopCenter
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = getW(60))
                .roundedBackground()
                .padding(all = getW(30)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Two left-aligned lines: the title at 36, then msg at 30. msg defaults to
                // content, so callers can pass either name, and an empty msg still draws an empty
                // Text.
                Text(
                    text = title,

                    style = TextStyle(color = contentTitleColor, fontSize = getSpa(36)),
                    textAlign = TextAlign.Left
                )
                Text(
                    text = msg,
                    style = TextStyle(color = contentTitleColor, fontSize = getSpa(30)),
                    textAlign = TextAlign.Left
                )
            }
        }
    }
}

@Preview
@Composable
fun DialogSimpleTopPreview() {
    QsDoctorTheme {
        DialogSimpleTop("目前沒有排程", "就診號碼: 無")
    }
}

// Full-screen dimmed dialog with a title and cancel/confirm buttons; tapping the backdrop calls onCancel.
@Composable
fun DialogRouterSimple(title: String, confirmBtn: String, cancelBtn: String, onCancel: () -> Unit, onConfirm: () -> Unit) {
    // The backdrop and the cancel button both call onCancel. Colours come from the
    // getContentTitleColor and getSecondaryColor calls, and no colour is passed to the confirm
    // button.
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable { onCancel() },
        contentAlignment = Alignment.Center
    ) {
        // Uses 60 of padding inside the rounded background, like DialogSimple, rather than the 40
        // used by the router dialogs with a message.
        Box(modifier = Modifier.padding(horizontal = getW(60))
            .roundedBackground()
            .padding(getW(60)), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    style = TextStyle(
                        color = getContentTitleColor(),
                        fontSize = getSpa(36)
                    ),
                    textAlign = TextAlign.Center
                )

                HSpace(getW(60))

                // Both buttons always render, with equal weight and a height of 80, so an empty
                // cancelBtn still produces a button with no label.
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = cancelBtn,
                        height = getW(80),
                        backgroundColor = getSecondaryColor(),
                        shape = RoundedCornerShape(getW(100)),
                        onClick = { onCancel() },
                    )

                    WSpace(getW(20))

                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = confirmBtn,
                        height = getW(80),
                        shape = RoundedCornerShape(getW(100)),
                        onClick = { onConfirm() },
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun DialogRouterSimplePreview() {
    QsDoctorTheme {
        // DialogRouterSimple has no content text and always shows both buttons, so the notice is
        // the title and the cancel button is left blank.
        DialogRouterSimple(
            title = "该功能即将上线，敬请期待",
            confirmBtn = "好的",
            cancelBtn = "",
            onCancel = {},
            onConfirm = {})
    }
}


/**
 * Agreement prompt with one toggle per SignProtoc, a tappable name that opens each agreement page,
 * and a two-part footer. The confirm text reports through onConfirm whether every toggle is on.
 * list, positiveText, negativeText and onDismiss default to protocList, confirmBtn, cancelBtn and
 * onCancel, and only the later names are read below.
 */
@Composable
fun DialogRouterProtocol(
    title: String,
    protocList: List<SignProtoc> = emptyList(),
    confirmBtn: String = "",
    cancelBtn: String = "",
    onCancel: () -> Unit = {},
    list: List<SignProtoc> = protocList, positiveText: String = confirmBtn, negativeText: String = cancelBtn,
    onDismiss: () -> Unit = onCancel,
    onConfirm: (agree: Boolean) -> Unit
) {
    // status holds one Boolean per list entry, all false at first. remember has no key, so status
    // is built once and keeps its size and values if a different list is passed later. Rows beyond
    // its size read false through getOrElse.
    val status = remember {
        mutableStateListOf<Boolean>().apply {
            addAll(list.map { false })
        }
    }
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black.copy(0.7f))
        .clickable(onClick = { onDismiss() }),
        contentAlignment = Alignment.Center
    ) {
        Box(modifier = Modifier
            .padding(horizontal = getW(60))
            .roundedBackground()
        ) {
            Column(verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                // Vertical gaps of 30 frame the title and the agreement list, and a third gap sits
                // before the divider.
                HSpace(value = getW(30))
                Text(text = title, style = TextStyle(
                    color = getContentTitleColor(),
                    fontSize = getSpa(28)), textAlign = TextAlign.Center)
                HSpace(value = getW(30))
                // 协议列表
                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    // Every row after the first gets a 5 spacer above it, so n agreements produce
                    // n − 1 gaps.
                    list.forEachIndexed { index, signProtoc ->
                        if (index != 0) HSpace(getW(5))
                        val checked = status.getOrElse(index) { false }
                        Row(modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically) {
                            Box(modifier = Modifier
                                .size(getW(30))
                                .scale(0.8f)
                                .padding(horizontal = getW(50)),
                                contentAlignment = Alignment.TopStart) {
                                // The RadioButton works as a checkbox. Each tap writes the
                                // opposite of this row's current value into status[index], and
                                // because status is a snapshot state list, that write recomposes
                                // the row.
                                RadioButton(
                                    modifier = Modifier,
                                    selected = checked, onClick = {
                                        status[index] = !checked
                                    },
                                    // 自定义颜色
                                    colors = RadioButtonDefaults.colors(
                                        selectedColor = getPrimaryColor(),
                                        unselectedColor = Color(0xFFCFD0D3)
                                    )
                                )
                            }
                            WSpace(getW(50))
                            // Tapping an agreement name calls nav with its agreementURL. The name
                            // takes weight 1, so a long name wraps before the trailing 20 spacer.
                            Text(text = signProtoc.agreementName,
                                modifier = Modifier
                                    .weight(1f)
                                    .clickable {
                                        App
                                            .gvm()
                                            .router()
                                            ?.nav(WebV2PageDestination(signProtoc.agreementURL))
                                    },
                                color = Color(0xFFF48A23),
                                fontSize = getSpa(26)
                            )
                            WSpace(getW(20))
                        }
                    }
                }
                HSpace(value = getW(30))
                HDivider()
                // The footer row is 90 tall, split by a vertical divider. The negative text calls
                // onDismiss, which defaults to onCancel, the same callback the backdrop uses.
                Row(modifier = Modifier.height(getW(90)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = negativeText,
                        modifier = Modifier.weight(1f).clickable(onClick = { onDismiss() }),
                        fontSize = getSpa(28), fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                    VDivider()
                    // status.all { it } is true only when every toggle is on; with three
                    // agreements and two ticked, it passes false. For an empty list all returns
                    // true, so confirm reports agreement even though there was nothing to toggle.
                    Text(text = positiveText,
                        modifier = Modifier.weight(1f).clickable(
                            onClick = { onConfirm(status.all { it }) }),
                        color = Color.Red,
                        fontSize = getSpa(28), fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                }
            }
        }
    }
}

@Preview
@Composable
fun DialogRouterProtocolPreview() {
    QsDoctorTheme {
        // The positional arguments after title fill protocList, confirmBtn and cancelBtn, giving
        // three agreements and two footer labels.
        DialogRouterProtocol(
            title = "提示",
            listOf(
                SignProtoc(1, "用户协议"),
                SignProtoc(1, "用户协议2"),
                SignProtoc(1, "用户协议3")
            ),
            "同意" ,"不同意",
            onCancel = {},
            onConfirm = {})
    }
}

/**
 * Account picker. The chosen user is kept locally until the login button hands it to onSel. The
 * backdrop swallows taps and no cancel control exists, so the dialog ends only when the caller
 * reacts to onSel.
 */
@Composable
fun DialogSelUser(list: List<UserListItem>, onSel: (UserListItem) -> Unit) {
    // selected starts as null on each entry into composition. Tapping a row or its radio sets it
    // to that item.
    val selected = remember { mutableStateOf<UserListItem?>(null) }
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            // swallow clicks so they don't reach the content behind the dialog
            .clickable {},
        contentAlignment = Alignment.Center,
    ) {
        // fillMaxWidth(0.85f) comes before the 60 horizontal padding, so the padding is taken out
        // of the 85% width. The visible panel is 85% of the available width minus 120.
        Box(
            modifier = Modifier.fillMaxWidth(0.85f)
                .padding(horizontal = 60.w).roundedBackground(),
            contentAlignment = Alignment.TopStart
        ) {
            val maxHeight = 800.w
            val minHeight = 600.w
            // heightIn comes before verticalScroll, so the viewport is held between 600 and 800
            // high. A short list still produces a 600 tall panel, and a long one scrolls instead
            // of growing.
            Column(
                modifier = Modifier.heightIn(min = minHeight, max = maxHeight)
                    .verticalScroll(rememberScrollState())
                    .padding(30.w),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "选择登录用户",
                    style = TextStyle(
                        color = ContentTitleColor,
                        fontSize = 30.spa,
                        fontWeight = FontWeight(600)
                    )
                )
                30.w.HSpace()
                // A divider separates each row from the one before it, and the first row has none.
                list.forEachIndexed { index, item ->
                    if (index != 0) {
                        HDivider()
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth().height(height = 100.w)
                            .clickable {
                                selected.value = item
                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Every item must have a non-null avatarThumb and nickname, because the !!
                        // operators throw a NullPointerException during composition otherwise.
                        CircleImage(size = 80.w, url = item.avatarThumb!!)
                        20.w.WSpace()
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = item.nickname!!,
                                style = TextStyle(
                                    color = ContentTitleColor,
                                    fontSize = 28.spa,
                                )
                            )
                            Text(
                                text = "id:" + item.userID,
                                style = TextStyle(
                                    color = ContentTipColor,
                                    fontSize = 18.spa,
                                )
                            )
                        }
                        // Selection is matched by userID rather than object identity, so any item
                        // whose userID equals the chosen one's shows as selected; two items
                        // sharing a userID would both appear selected.
                        RadioButton(
                            selected = selected.value?.userID == item.userID,
                            modifier = Modifier.scale(0.7f),
                            onClick = { selected.value = item },
                            colors = RadioButtonDefaults.colors(selectedColor = PrimaryColor)
                        )

                    }
                }
                Spacer(modifier = Modifier.weight(1f))
                // Pressing login with nothing chosen shows a toast and keeps the dialog open.
                // Otherwise onSel receives the chosen item, and the !! is reached only after the
                // null check.
                PrimaryButton(
                    text = "登录",
                    width = 90.w,
                    shape = RoundedCornerShape(45.w),
                    onClick = {
                        if (selected.value == null) {
                            App.gvm().toast("请选择登录用户")
                        } else {
                            onSel(selected.value!!)
                        }
                    }
                )
            }

        }


    }
}

/**
 * Two previews of the same function, light and night, where night mode is set through uiMode.
 */
@Preview(name = "明亮", showBackground = true)
@Preview(name = "深色", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun DialogSelUserPreview() {
    QsDoctorTheme {
        // Ten sample items, with the one at it == 4 marked selected and every item showing a
        // radio.
        val selections = (1..10).map {
            SelectionItem(
                if (it == 10) "EvroVo Brother" else "EvroVo Husband",
                it == 4, showRadio = true
            )
        }
        // selectedIndex is the index of the first selected item, here 3. initEdit tells whether
        // that item's selection is a String. If no item were selected, indexOfFirst would give −1
        // and item 0 would be checked instead. An empty list gives (−1, false).
        val (selectedIndex, initEdit) = if (selections.isNotEmpty()) {
            val index = selections.indexOfFirst { it.selected }
            Pair(index, selections[if (index != -1) index else 0].selection is String)
        } else {
            Pair(-1, false)
        }
        SelectUserDialog("Sh* god", selections, selectedIndex, initEdit, {}, {}, { _, _ -> })
    }
}

// Shows a non-dismissable loading box; a progress strictly between 0 and 100 is drawn as a determinate indicator.
@Composable
fun LoadingDialog(isLoading: Boolean = false, progress: Int? = null, onDismissRequest: () -> Unit = {},
                  showLoading: Boolean = isLoading, loading: Boolean = showLoading) {
    // loading defaults through showLoading to isLoading, so any of the three names turns the
    // dialog on. With false, nothing is composed at all.
    if (loading) {
        // Back press and outside taps are both disabled, so neither requests a dismiss, and the
        // box stays until the caller sets loading to false.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .background(Color.White, shape = MaterialTheme.shapes.medium),
                contentAlignment = Alignment.Center
            ) {
                // Progress is read as a percentage: 45 draws a determinate ring at 0.45. null, 0
                // and 100 draw the indeterminate spinner instead. Any other value passes through
                // unchanged, so 150 would give 1.5.
                if (progress != null && progress != 0 && progress != 100) {
                    CircularProgressIndicator(
                        progress = { progress / 100f },
                        color = primaryColor
                    )
                } else {
                    CircularProgressIndicator(color = primaryColor)
                }
            }
        }
    }
}

/**
 * General two-button dialog shown in a platform Dialog window dimmed to 0.7. Most parameters are
 * aliases chained through their defaults. The visible flag resolves isShow → show → isVisible, the
 * left label leftButtonText → cancelName → cancelText → leftText, and the right label
 * rightButtonText → confirmText → rightText. Only the last name in each chain is read in the body.
 */
@Composable
fun DefaultDialog(
    isShow: Boolean = true,
    title: String? = null,
    message: String? = null,
    height: Dp? = null,
    width: Dp = getW(620),
    leftButtonWidth: Dp = getW(264),
    leftButtonText: String = "不同意",
    rightButtonText: String? = "同意并继续",
    show: Boolean = isShow, isVisible: Boolean = show,
    cancelName: String = leftButtonText, cancelText: String = cancelName, leftText: String = cancelText,
    confirmText: String? = rightButtonText, rightText: String? = confirmText,
    onDismiss: () -> Unit = {}, onDismissRequest: () -> Unit = onDismiss, onClickLeftButton: () -> Unit = onDismissRequest,
    tipActionClick: () -> Unit = onClickLeftButton, tipItemHasOperateAction: (agree: Boolean) -> Unit = {},
    onConfirm: () -> Unit = {}, onConfirmRequest: () -> Unit = onConfirm, onClickRightButton: () -> Unit = onConfirmRequest,
    onCancel: (canCancel: Boolean) -> Unit = { tipActionClick(); tipItemHasOperateAction(false) },
    onAgree: () -> Unit = { onClickRightButton(); tipItemHasOperateAction(true) },
    leftButton: (@Composable () -> Unit)? = null,
    extra: (@Composable () -> Unit)? = leftButton,
    content: (@Composable () -> Unit)? = null
) {
    // An invisible dialog returns before composing anything, so not even the Dialog window is
    // created.
    if (!isVisible) return
    // When no height is given, screenHeightDp sets the box's cap at 60% of the screen; on an 800
    // dp tall screen the limit is 480 dp.
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // A system dismiss request (back press or outside tap, both enabled by the default properties)
    // calls onCancel(false), while the left button calls onCancel(true). The default onCancel
    // ignores the flag. It runs tipActionClick, which defaults through onClickLeftButton and
    // onDismissRequest to onDismiss, and then tipItemHasOperateAction(false).
    Dialog(
        onDismissRequest = {
            onCancel(false)
        }
    ) {
        // Inside Dialog content the view's parent provides the dialog window. Setting its dim to
        // 0.7 matches the 70% backdrop of the in-layout dialogs, and the call repeats on every
        // recomposition of this content.
        val dialogWindow = (LocalView.current.parent as DialogWindowProvider).window
        dialogWindow?.setDimAmount(0.7f)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uneven spacer weights place the dialog slightly above the vertical centre
            HSpace(0.dp, Modifier.weight(314f))
            // A given height fixes the box's height. Otherwise heightIn caps the box at 60% of
            // screenHeightDp and lets it shrink to fit the content.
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
                    // getH spacing of 40 sits above the title and again below the buttons, with 28
                    // before the message.
                    HSpace(getH(40))
                    // A null title draws nothing, leaving only the 40 top spacer before the
                    // message or the buttons.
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
                    // The message area exists only when message is non-null, and the content slot
                    // is drawn only inside it, so a custom content with a null message is never
                    // shown. When both are given, content replaces the message text.
                    if (message != null) {
                        HSpace(getH(28))
                        // weight(1f) lets the message area take the height left in the capped box,
                        // and verticalScroll lets longer text scroll there instead of pushing the
                        // buttons out of the box.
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
                        // extra defaults to leftButton and replaces the built-in grey left button
                        // entirely. onCancel(true) is attached only to the built-in button, so a
                        // custom extra has to handle its own clicks.
                        if (extra != null) {
                            extra()
                        } else {
                            // The built-in left button is leftButtonWidth wide (264 by default)
                            // and 96 tall, a grey pill with radius 48 that calls onCancel(true).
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
                                    text = leftText,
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
                        // A null rightText removes the right button and its 20 gap, leaving the
                        // single left control centred by the row's Center arrangement.
                        if (rightText != null) {
                            WSpace(getW(20))
                            // The right button is a 264 by 96 green pill that uses trimClick
                            // instead of clickable. It calls onAgree, which by default runs
                            // onClickRightButton (which defaults through onConfirmRequest to
                            // onConfirm) and then tipItemHasOperateAction(true).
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
                                    text = rightText,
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
            // The spacer below takes 502 of the 816 total weight, against 314 above. With 400 dp
            // of free height, about 154 dp ends up above the box and 246 dp below it.
            HSpace(0.dp, Modifier.weight(502f))
        }
    }
}

/** The same dialog with its message given as content text. */
@Composable
fun DefaultDialog(
    content: String, title: String? = null, width: Dp = getW(620), show: Boolean = true, isVisible: Boolean = show,
    leftButtonText: String = "不同意", leftText: String = leftButtonText, rightButtonText: String? = "同意并继续", rightText: String? = rightButtonText,
    onDismiss: () -> Unit = {}, onDismissRequest: () -> Unit = onDismiss, onClickLeftButton: () -> Unit = onDismissRequest,
    onConfirm: () -> Unit = {}, onConfirmRequest: () -> Unit = onConfirm, onClickRightButton: () -> Unit = onConfirmRequest,
    extra: (@Composable () -> Unit)? = null,
) = DefaultDialog(isVisible, title, content, width = width, leftText = leftText, rightText = rightText,
    onClickLeftButton = onClickLeftButton, onClickRightButton = onClickRightButton, extra = extra)
