/*
 * Builds a welcome screen where the user picks the departments they follow, accepts the listed
 * agreements and then enters. YiQuanWelcomeV2 reads protocol names, the department list, the
 * selection and the agree flag from YiQuanWelcomeVm and passes them to the stateless
 * YiQuanWelcomeBody. The body holds the selection card (YQWelcomeAttPart) and the bottom area
 * (YQWelcomeBottomPart with YQWelcomeAgreePart). The selection is one shared mutable list: the
 * grid reads it, and the click callback adds or removes items in place. The agreement toggle,
 * protocol links and enter button each send an analytics event through sensors.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.repo.remote.model.SelectSpecialtyResp
import com.evrovo.qsdoctor.repo.remote.model.getSelectSpecialtyRespMockData
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.utils.getH
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.joinWithChinese
import com.evrovo.qsdoctor.utils.sensors
import com.evrovo.qsdoctor.widgets.ClickableMessageText
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.PrimaryButton
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TopBar
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground
import com.evrovo.qsdoctor.widgets.visible

/**
 * Renders the body with mock departments. A remembered snapshot list stands in for the view
 * model's selection, so tapping cells recomposes the preview the same way the real page does.
 */
@Preview
@Composable
fun YiQuanWelcomePageV2Preview() {
    // remember keeps the list across recompositions. Seeding it with the first mock item shows the
    // selected header and a highlighted cell in the preview.
    val selectedList = remember { mutableStateListOf(getSelectSpecialtyRespMockData().first()) }


    QsDoctorTheme {
        YiQuanWelcomeBody(
            listOf("用户协议", "隐私政策"),
            getSelectSpecialtyRespMockData(), selectedList, true, onItemClick = { item ->
                if (selectedList.contains(item)) {
                    selectedList.remove(item)
                } else {
                    selectedList.add(item)
                }
            },
            onAgreeChecked = {

            },
            onProtocolClick = {

            }, onEnter = {

            })
    }
}

@Composable
fun YiQuanWelcomePageV2() {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so the selection
    // and agree flag survive recomposition.
    val vm: YiQuanWelcomeVm = hiltViewModel()
    // With a Unit key the page view is logged once each time the page enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        sensors(
            "\$pageview",
            "app_ysfw_yq_welcome_new",
            "",
            "/yq_welcome_selspecialty"
        )
    }

    StatusBarAutoReset("YiQuanPage", isDarkFont = true)
    val webViewcolor = pageBodyBackgroundColor
    val useDarkIcons = !isSystemInDarkTheme()
    val currentView = LocalView.current

    // SideEffect runs after every successful composition, so the navigation bar colour and icon
    // contrast are set again on each recomposition. In a light theme useDarkIcons is true, which
    // gives dark icons on the page background.
    SideEffect {
        // 设置导航栏颜色
        val activity = currentView.context as Activity
        val window = activity.window
        window.navigationBarColor = webViewcolor.toArgb()
        WindowCompat.getInsetsController(window, currentView).isAppearanceLightNavigationBars =
            useDarkIcons
    }


    // With a Unit key onDispose runs once, when the page leaves composition, and hands the
    // captured view to onDisposeEffect.
    DisposableEffect(Unit) {
        onDispose {
            onDisposeEffect(currentView)
        }
    }


    // Reading .value inside composition subscribes to these states, so the page recomposes when
    // data arrives. Until then both lists are empty.
    val data = vm.data.value
    // Null names become empty strings instead of being dropped, so the index reported by a link
    // click still matches the entry in vm.data's protocol list used in onProtocolClick.
    val protocols = data?.protocols?.map { it.name ?: "" } ?: emptyList()
    val specList = vm.selectSpecialtyData.value ?: emptyList()

    // vm.selected is passed as the live list, and the grid recomposes when onItemClick mutates it.
    YiQuanWelcomeBody(protocols, specList, vm.selected, vm.isAgree.value, onItemClick = { item ->
        if (vm.selected.contains(item)) {
            vm.selected.remove(item)
        } else {
            vm.selected.add(item)
        }
    }, onAgreeChecked = {
        vm.isAgree.value = !vm.isAgree.value
        sensors(
            "\$WebClick",
            "app_ysfw_button_agreement_checkbox",
            "app_ysfw_yq_welcome_new",
            "/yq_welcome_selspecialty"
        )
    }, onProtocolClick = { i ->
        // 先检查 data 是否存在
        val protocol = vm.data.value?.protocols?.get(i)
        if (protocol?.url.orEmpty().isNotEmpty()) {
            // Navigation only happens for a non-empty url. The click is still logged either way,
            // with an empty agreement_name if no protocol was found at that index.
            vm.router().nav(WebV2PageDestination(protocol?.url.orEmpty()))
        }
        sensors(
            "\$WebClick",
            "app_ysfw_button_agreement_link",
            "app_ysfw_yq_welcome_new",
            "/yq_welcome_selspecialty",
            mapOf(
                "agreement_name" to (protocol?.name ?: "")
            )
        )

    }, onEnter = {
        sensors(
            "\$WebClick", "app_ysfw_button_enter_yq",
            "app_ysfw_yq_welcome_new",
            "/yq_welcome_selspecialty"
        )
        vm.onNextV2()
    })


}

/**
 * Stateless layout: everything it shows comes from the parameters, and every interaction is sent
 * out through the callbacks. Because it is inside a Box, the background image is drawn first and
 * the column is laid over it.
 */
@Composable
fun YiQuanWelcomeBody(
    protocols: List<String>,
    list: List<SelectSpecialtyResp>,
    selectedList: MutableList<SelectSpecialtyResp>,
    isAgree: Boolean,
    onItemClick: (SelectSpecialtyResp) -> Unit,
    onAgreeChecked: () -> Unit,
    onProtocolClick: (Int) -> Unit,
    onEnter: () -> Unit

) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(pageBodyBackgroundColor),
        contentAlignment = Alignment.TopCenter
    ) {
        // FillWidth scales the image to the screen width, and its height follows from its aspect
        // ratio.
        Image(
            painter = painterResource(id = R.mipmap.img_yq_welcome_top_bg),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.fillMaxWidth(),
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The spacer gives the header block a fixed height. The top bar sits over it at
                // TopStart, pushed below the status bar by the inset padding.
                HSpace(height = getH(396))
                Box(modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)) {
                    TopBar(title = "", backgroundColor = Color.Transparent, onBack = {})
                }

            }
            // The card comes first, then a 40-unit gap, then the bottom area, which takes the rest
            // of the column.
            YQWelcomeAttPart(list, selectedList, onItemClick)
            HSpace(height = getH(40))
            YQWelcomeBottomPart(protocols, isAgree, onAgreeChecked, onProtocolClick, onEnter)
        }
    }
}


/**
 * Stacks the enter button, the agreement row and a footer line. The footer is pushed to the bottom
 * by a weighted spacer.
 */
@Composable
fun YQWelcomeBottomPart(
    protocols: List<String>,
    isAgree: Boolean,
    onAgreeChecked: () -> Unit,
    onProtocolClick: (Int) -> Unit,
    onEnter: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PrimaryButton(
            modifier = Modifier
                .padding(horizontal = getW(30)),
            text = "进入医圈",
            height = getW(100),
            shape = RoundedCornerShape(getW(100)),
            onClick = onEnter,
            backgroundColor = Color(0xFF32C3AF)
        )

        HSpace(height = getH(33))
        YQWelcomeAgreePart(
            protocols,
            isAgree, onAgreeChecked, onProtocolClick
        )

        // The weighted spacer takes whatever height is left in this column, so the footer text
        // sits near the bottom of the screen instead of right under the agreement row.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "— 本服务由示例服务商提供 —",
            style = TextStyle(
                color = Color(0xFF666666),
                fontSize = getSpa(24)
            )
        )
        // The column is at least 80 units tall, and the inner spacer is as tall as the
        // navigation-bar inset. The bottom gap is therefore the larger of the two.
        Column(
            modifier = Modifier.heightIn(min = getW(80)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars))
        }
    }
}

/**
 * Fixed-height white card. A header sums up the current selection, and below it a three-column
 * grid of departments scrolls inside the card.
 */
@Composable
fun YQWelcomeAttPart(
    titles: List<SelectSpecialtyResp>,
    selectedList: MutableList<SelectSpecialtyResp>,
    onItemClick: (SelectSpecialtyResp) -> Unit
) {
    // 父容器，占满宽度，固定高度
    Box(
        modifier = Modifier
            .padding(horizontal = getW(30))
            .fillMaxWidth()
            .height(getH(845))
            .roundedBackground(Color.White, cornerRadius = getW(32)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = getW(30), vertical = getW(40)),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The header switches between a prompt and the selected names depending on whether
                // anything is chosen.
                if (selectedList.isEmpty()) {
                    Text(
                        "请选择您关注的科室",
                        color = Color(0xFF333333),
                        fontSize = getSpa(36),
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = getSpa(36)
                    )
                } else {
                    // Shows at most two names joined by "、". For example, selecting A, B and C
                    // gives "A、B...", while A and B alone give "A、B". A null dept_name shows as an
                    // empty string.
                    Text(
                        selectedList.map { it.dept_name.orEmpty() }.take(2)
                            .joinToString("、").let {
                                if (selectedList.size > 2) {
                                    "$it..."
                                } else {
                                    it
                                }
                            },
                        color = Color(0xFF32C3AF),
                        fontSize = getSpa(36),
                        fontWeight = FontWeight.SemiBold,
                    )
                    WSpace(width = getW(12))
                    Text(
                        "+全科热点",
                        color = Color(0xFF999999),
                        fontSize = getSpa(28),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }


            }
            HSpace(height = getW(12))

            // The subtitle follows the same empty or non-empty split as the header above.
            if (selectedList.isEmpty()) {
                Text(
                    "我们将为您定制专属内容", color = Color(0xFF999999),
                    fontSize = getSpa(24),
                    lineHeight = getSpa(24)
                )
            } else {
                Text(
                    "已为您提升该领域的推荐权重", color = Color(0xFF999999),
                    fontSize = getSpa(24),
                    lineHeight = getSpa(24)
                )
            }

            HSpace(height = getW(30))
            // The same 18-unit spacing is used between rows here and between cells inside each
            // row.
            val rowSpacedBy = Arrangement.spacedBy(getW(18))
            // The grid scrolls on its own because the card's height is fixed at 845 units.
            Column(
                modifier = Modifier.verticalScroll(state = rememberScrollState()),
                verticalArrangement = rowSpacedBy,
                horizontalAlignment = Alignment.Start
            ) {
                // 每行三个，不足三个的用 null 补齐占位
                titles.chunked(3).fold(listOf<List<SelectSpecialtyResp?>>()) { acc, chunk ->
                    if (chunk.size == 3) {
                        // A full chunk of three is added as it is.
                        acc.plus(element = chunk)
                    } else {
                        // A short last chunk is padded with nulls. For example, 7 titles chunk
                        // into sizes 3, 3 and 1, and the last row becomes [item, null, null].
                        acc.plus(element = chunk + List(3 - chunk.size) { null })
                    }
                }.forEach { rows ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(getW(18)),
                        verticalAlignment = Alignment.Top
                    ) {
                        // A null cell is rendered as a Spacer with no size, so padded cells take
                        // no width and the short row stays left-aligned.
                        for (item in rows) {
                            item?.let {
                                YQWelcomeAttPartItem(
                                    modifier = Modifier.clickable {
                                        onItemClick(item)
                                    }, item.dept_name.orEmpty(),
                                    selectedList.contains(item)
                                )
                            } ?: Spacer(modifier = Modifier)
                        }
                    }
                }

            }
        }
    }
}

/**
 * One department cell. Three cells plus two 18-unit gaps take 3×198 + 2×18 = 630 units, and with
 * 30 units of card margin and 30 of inner padding on each side the row spans 750 units.
 */
@Composable
fun YQWelcomeAttPartItem(modifier: Modifier, title: String, isSel: Boolean) {
    // Selected cells use white text on the brand green. Unselected cells use dark text on the page
    // background colour.
    val textColor = if (isSel) Color.White else Color(0xFF333333)
    val bgColor = if (isSel) Color(0xFF32C3AF) else pageBodyBackgroundColor
    Box(
        modifier = modifier
            .size(getW(198), getW(76))
            .roundedBackground(color = bgColor, cornerRadius = getW(12)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = title,
            color = textColor,
            fontSize = getSpa(26),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}


/**
 * Checkbox plus agreement sentence. Only the protocol names inside the sentence are clickable, and
 * each click reports that name's index in protocols.
 */
@Composable
fun YQWelcomeAgreePart(
    protocols: List<String>,
    isAgree: Boolean,
    onAgreeChecked: () -> Unit,
    onProtocolClick: (Int) -> Unit
) {
    Row(
        modifier = Modifier.padding(horizontal = getW(30)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Unchecked, the box shows a 1-unit grey square border. Checked, the border width is 0
        // with rounded corners, and the tick image is shown. The whole box toggles through
        // onAgreeChecked, and the parent flips the flag.
        Box(
            modifier = Modifier
                .offset(y = getW(7))
                .border(
                    getW(if (isAgree) 0 else 1),
                    color = Color(if (isAgree) 0xFFFFFFFF else 0xFFDCDCDC),
                    shape = RoundedCornerShape(if (isAgree) getW(4) else getW(0))
                )
                .clickable {
                    onAgreeChecked()
                },
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.mipmap.icon_yq_4),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .size(getW(32))
                    .visible(isAgree)
            )
        }
        // A 24-unit gap separates the checkbox from the sentence.
        WSpace(width = getW(24))

        // The clickable names are both appended to the sentence and passed as clickStr.
        // ClickableMessageText reports the tapped one's index, which is passed on unchanged, so it
        // lines up with the order of protocols.
        val preClickStr = "已阅读并同意将相关信息授权给示例服务商使用，服务遵守" + protocols.joinWithChinese()
        ClickableMessageText(
            modifier = Modifier,
            preClickStr = preClickStr,
            style = TextStyle(
                color = Color(0xFF666666),
                fontSize = getSpa(24)
            ),
            clickStr = protocols,
            clickColor = Color(0xFF32C3AF),
            onClick = { idx ->
                onProtocolClick(idx)
            }
        )
    }
}
