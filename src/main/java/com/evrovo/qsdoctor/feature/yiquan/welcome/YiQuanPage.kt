/*
 * Shows a scrollable welcome screen for the YiQuan feature, filled from `vm.data` and falling back
 * to built-in text when that data is null. A white `Box` stacks a full-width header image under a
 * `Column` that holds the back bar, title, description, a network image, the start button and an
 * agreement row. The agreement checkbox is drawn from `vm.isAgree`, and tapping it flips that
 * value. The protocol links in the agreement text are matched by position to `vm.data`'s protocol
 * list, and each opens its URL in a web page. Page views and taps on the back button, the start
 * button and the links each send a `sensors` event tagged with this page's identifiers.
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
import com.ramcosta.composedestinations.annotation.Destination

@Destination
@Composable
fun YiQuanPage(vm: YiQuanVm = hiltViewModel()) {

    // Keyed on `Unit`, so the page-view event is sent once when the page enters composition, not
    // again on every recomposition.
    LaunchedEffect(key1 = Unit) {
        sensors("\$pageview", "app_ysfw_yq_welcome", "", "/yq_welcome")
    }
    StatusBarAutoReset("YiQuanPage", light = true, resetOnDispose = false)
    // With `Alignment.TopCenter`, the image and the `Column` both start at the top. The `Column`
    // is declared later, so it draws over the image. The whole stack scrolls together.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(rememberScrollState())
    ,
        contentAlignment = Alignment.TopCenter
    ) {


        // `ContentScale.FillWidth` with `fillMaxWidth` fits the header to the screen width. Its
        // height then follows the image's aspect ratio.
        Image(
            painter = painterResource(id = R.mipmap.icon_yq_top_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // Only the `Column` takes the status-bar inset. The header image behind it still reaches
        // the top edge, while the bar and text start below the status bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.statusBars)
        ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // `router()` is a nullable call, so if it returns null nothing navigates. The
            // back-button event is still sent either way.
            TopBar(
                text = "",
                bgColor = Color.Transparent,
                backClick = {
                    App.gvm().router()?.up()
                    sensors("\$WebClick", "app_ysfw_button_back", "app_ysfw_yq_welcome", "/yq_welcome")
                }
            )


            // While `vm.data.value` is null, or its title is null, the built-in fallback title is
            // shown instead.
            Text(
                text = vm.data.value?.title ?: "欢迎来的医圈儿",
                modifier = Modifier.padding(horizontal = getW(30), vertical = getW(20)),
                style = TextStyle(color = contentTitleColor, fontSize = getSpa(48), fontWeight = FontWeight.ExtraBold)
            )

            Text(
                text = vm.data.value?.desc ?: "超 10,000 位医生在这里和同行交流病例、碰撞临床思路，快来开启你的专业交流之旅～",
                modifier = Modifier.padding(horizontal = getW(30)),
                style = TextStyle(color = Color(0xFF666666), fontSize = getSpa(28), lineHeight = getSpa(28) * 1.5f)
            )


            // An empty URL is passed when there is no data or no image.
            NetImage(
                url = vm.data.value?.image ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = getW(30))
            )

            // `apply` runs on whatever `onNext()` returns. The start event is sent after
            // `onNext()` finishes, whatever its result.
            PrimaryButton(
                modifier = Modifier.padding(horizontal = getW(30)),
                text = "开启医圈儿",
                height = getW(90),
                shape = RoundedCornerShape(getW(45)),
                bgColor = Color(0xFF08A394),
                click = {
                    vm.onNext().apply {
                        sensors("\$WebClick", "app_ysfw_button_start_yq", "app_ysfw_yq_welcome", "/yq_welcome")
                    }
                },
            )

            HSpace(getW(30))

            Text(
                text = "您即将使用由示例软件股份公司提供的社交服务",
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(color = Color(0xFF666666), fontSize = getSpa(24)),
                textAlign = TextAlign.Center
            )

            HSpace(getW(30))
            // The checkbox box and the agreement text sit side by side, aligned to their tops.
            Row(
                Modifier.padding(horizontal = getW(30)),
                Arrangement.Start,
                Alignment.Top
            ) {

                // Agreement checkbox: bordered when unchecked, shows the check icon when checked
                Box(
                    modifier = Modifier
                        .border(
                            if (vm.isAgree.value) getW(0) else getW(1),
                            color = if (vm.isAgree.value) Color.White else Color(0xFFDCDCDC),
                            RoundedCornerShape(if (vm.isAgree.value) getW(4) else getW(0))
                        )
                        .clickable {
                            // Toggling `isAgree` drives three things: the border width (1 to 0),
                            // the border color, and the corner radius (0 to 4). It also sets
                            // whether the check icon is visible.
                            vm.isAgree.value = !vm.isAgree.value
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.icon_yq_4),
                        contentDescription = null,
                        modifier = Modifier
                            .size(getW(32))
                            .visible(vm.isAgree.value),
                        contentScale = ContentScale.FillWidth
                    )
                }
                WSpace(getW(24))

                // Null names become empty strings instead of being dropped. This keeps each index
                // lined up with `vm.data`'s protocols, which `onLinkClick` looks up by the same
                // index. For example, names [A, null, C] become ["A", "", "C"], so index 2 still
                // points at C.
                val protocols = vm.data.value?.protocols?.map { it.name ?: "" } ?: emptyList()
                // The same `protocols` list goes into both the message and `ClickableMessageText`.
                // That is how the joined names in the text can be matched back to their protocols.
                val agree =
                    "已阅读并同意将相关信息授权给示例软件股份公司使用，服务遵守" + protocols.joinWithChinese()

                ClickableMessageText(
                    modifier = Modifier,
                    message = agree,
                    protocols = protocols,
                    style = TextStyle(color = Color(0xFF666666), fontSize = getSpa(24)),
                    protocolsColor = Color(0xFF08A394),
                    onLinkClick = {
                        vm.data.value?.protocols?.get(it)?.let { item ->
                            if ((item.url?.length ?: 0) > 0) {
                                // Navigation happens only when the protocol at the clicked index
                                // has a non-empty URL. The agreement event below is sent on every
                                // link click, even when nothing opens.
                                vm.router().nav(WebV2PageDestination(item.url.orEmpty()))
                            }
                        }
                        sensors(
                            "\$WebClick",
                            "app_ysfw_button_agreement_checkbox",
                            "app_ysfw_yq_welcome",
                            "/yq_welcome"
                        )
                    }
                )
            }


        }

    }
}
