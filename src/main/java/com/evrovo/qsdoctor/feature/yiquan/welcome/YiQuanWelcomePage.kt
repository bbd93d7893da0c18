/*
 * Renders a scrollable welcome screen whose title, description, image and protocol list come from
 * the view model's data, falling back to built-in text when that data or a field is null. A
 * full-width top image is drawn behind a column that holds the content, a start button that hands
 * control to the view model, and an agreement checkbox with clickable protocol names that open a
 * web page. Analytics events go through sensors on page entry, back, start and protocol taps.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.joinWithChinese
import com.evrovo.qsdoctor.utils.sensors
import com.evrovo.qsdoctor.widgets.ClickableMessageText
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.PrimaryButton
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TopBar
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.visible

@Composable
fun YiQuanWelcomePage(
    vm: YiQuanWelcomeVm = hiltViewModel()
) {
    // Keyed on Unit, so the page-view event is sent once when this composable enters composition,
    // not again on recomposition.
    LaunchedEffect(Unit) {
        sensors(
            "\$pageview",
            "app_ysfw_yq_welcome",
            pageId = "",
            pathName = "/yq_welcome"
        )
    }
    // The status bar is made transparent so the top background image shows behind it, while the
    // column below pads itself by the status bar insets.
    StatusBarAutoReset("YiQuanPage", bgTransparent = true)
    // The image and the column share this Box and both sit at the top, so the column's content is
    // drawn over the image; the whole stack scrolls together.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopCenter
    ) {
        // 背景顶图
        Image(
            painter = painterResource(id = R.mipmap.icon_yq_top_bg),
            null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.statusBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back handler uses a safe call, so a null router skips navigation, but the back
            // click event is still sent.
            TopBar(
                title = "",
                backgroundColor = Color.Transparent,
                onClickBack = {
                    App.gvm().router()?.up()
                    sensors(
                        "\$WebClick",
                        "app_ysfw_button_back",
                        pageId = "app_ysfw_yq_welcome",
                        pathName = "/yq_welcome",
                    )
                })


            // Each of title, desc and image reads vm.data.value separately, and each falls back on
            // its own when data is null or that field is null.
            val title = vm.data.value?.title ?: "欢迎来的医圈儿"
            Text(
                title,
                modifier = Modifier.padding(horizontal = getW(30), vertical = getW(20)),
                style = TextStyle(
                    color = contentTitleColor,
                    fontSize = getSpa(48),
                    fontWeight = FontWeight.ExtraBold,
                )
            )
            // The line height is 1.5 times the font size, 28 * 1.5 = 42 in getSpa units.
            val desc = vm.data.value?.desc ?: "超 10,000 位医生在这里和同行交流病例、碰撞临床思路，快来开启你的专业交流之旅～"
            Text(
                desc,
                modifier = Modifier.padding(horizontal = getW(30)),
                style = TextStyle(
                    color = Color(0xFF666666),
                    fontSize = getSpa(28),
                    lineHeight = getSpa(28) * 1.5f,
                )
            )
            // With no data or no image, an empty string is passed to NetImage.
            val payLoad = vm.data.value?.image ?: ""
            NetImage(
                payLoad,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = getW(30))
            )
            // The button is getW(90) high with a corner radius of getW(45), half the height, so
            // its ends are fully rounded.
            PrimaryButton(
                Modifier.padding(horizontal = getW(30)),
                "开启医圈儿",
                h = getW(90),
                backgroundColor = Color(0xFF08A394),
                cornerRadius = RoundedCornerShape(getW(45))
            ) {
                // What "next" does is left to the view model; this page only sends the click event
                // after it.
                vm.onNext()
                sensors(
                    "\$WebClick",
                    "app_ysfw_button_start_yq",
                    pageId = "app_ysfw_yq_welcome",
                    pathName = "/yq_welcome",
                )
            }
            HSpace(h = getW(33))
            // The checkbox state is held in vm.isAgree; on this page it only changes how the box
            // and its check image are drawn.
            Row(
                modifier = Modifier.padding(horizontal = getW(30)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // 单选框
                Box(
                    modifier = Modifier
                        .border(
                            width = if (vm.isAgree.value) getW(0) else getW(1),
                            color = Color(if (vm.isAgree.value) 0xFFFFFFFF else 0xFFDCDCDC),
                            shape = RoundedCornerShape(if (vm.isAgree.value) getW(4) else getW(0))
                        )
                        .clickable {
                            // Flipping the flag switches the border between a 1-wide grey square
                            // outline and a 0-wide white rounded one, and shows or hides the check
                            // image.
                            vm.isAgree.value = !vm.isAgree.value
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // The check image keeps its 32-wide size while hidden, so the row does not
                    // shift when the box is toggled.
                    Image(
                        painter = painterResource(R.mipmap.icon_yq_4),
                        null,
                        modifier = Modifier
                            .size(getW(32))
                            .visible(vm.isAgree.value),
                        contentScale = ContentScale.FillWidth,
                    )
                }
                WSpace(w = getW(24))
                // 文本描述
                val payLoad  = vm.data.value?.protocols?.map { i -> i.name ?: "" }?.toList() ?: emptyList()
                // Protocol names are appended to a fixed prefix, and the same names are passed as
                // hintMessage, so the clickable parts of the text are those names; a protocol with
                // a null name contributes an empty string.
                val text = "已阅读并同意将相关信息授权给示例公司使用，服务遵守" + payLoad.joinWithChinese()
                // info is used as an index into protocols, which works because hintMessage keeps
                // the same order as protocols.
                ClickableMessageText(
                    modifier = Modifier,
                    text = text,
                    hintMessage = payLoad,
                    defaultTextStyle = TextStyle(color = Color(0xFF666666), fontSize = getSpa(24)),
                    hintTextColor = Color(0xFF08A394),
                    onHintClick = { info ->
                        // 跳转协议链接
                        val url = vm.data.value?.protocols?.get(info)
                        if (url != null && !url.url.isNullOrEmpty()) {
                            // Navigation to the web page happens only when the protocol exists and
                            // has a non-empty url; the click event is sent in every case.
                            vm.router().nav(
                                WebV2PageDestination(
                                    url.url
                                )
                            )
                        }
                        sensors(
                            "\$WebClick",
                            "app_ysfw_button_agreement_checkbox",
                            pageId = "app_ysfw_yq_welcome",
                            pathName = "/yq_welcome",
                        )
                    }
                )
            }
            // A fixed spacer of getW(180) separates the agreement row from the centered footer
            // line.
            HSpace(h = getW(180))
            Text(
                "您即将使用由示例公司提供的社交服务",
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(color = Color(0xFF666666), fontSize = getSpa(24)),
                textAlign = TextAlign.Center
            )
        }
    }
}
