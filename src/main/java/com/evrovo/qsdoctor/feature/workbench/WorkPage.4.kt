/*
 * Renders the workbench screen from the state held by WorkPageViewModel as three stacked sections:
 * a tool strip, a professional-services strip and a list of knowledge items. Each section is drawn
 * only when its list is non-null and non-empty. On entering composition the page sends GetDataList
 * if no item list is loaded yet. A second effect watches topInfoStatus and, depending on its
 * value, shows a toast and may open the login page. All sections sit in one scrollable column
 * inside CommonColumn, so they scroll together vertically while each strip scrolls sideways on its
 * own.
 */
package com.evrovo.qsdoctor.feature.workbench

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.LoginPageDestination
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.WSpace
import com.ramcosta.composedestinations.annotation.Destination

/**
 * Registered as a navigation destination with an adaptive push behaviour and a title resource; the
 * default argument asks getViewModel for the view model under a fixed key, so callers normally
 * pass nothing.
 */
@Composable
@Destination
@AdaptiveNavi(AdaptiveBehavior.Push, title = R.string.title_work_page)
fun WorkPage(viewModel: WorkPageViewModel = getViewModel(key = "work_page_view_model")) {
    val context = LocalContext.current
    val data = viewModel.dataState.value
    // The cast requires the hosting activity to implement Navi; any other activity throws
    // ClassCastException here, before anything is drawn.
    val activity = LocalActivity.current as Navi

    // A constant key makes this effect run once per entry into composition, not on every
    // recomposition. It checks the list as read at that moment, so if the view model already holds
    // a list, no new request is sent.
    LaunchedEffect("work_page") {
        if (data.dataList == null) {
            viewModel.onIntent(WorkPageIntent.GetDataList)
        }
    }
    // Keyed on topInfoStatus, the effect restarts only when the value changes: going from 1 to -2
    // triggers the login navigation once, while -2 staying -2 across recompositions does not
    // repeat it.
    LaunchedEffect(data.topInfoStatus) {
        when (data.topInfoStatus) {

            -2 -> {
                // For -2 a login-prompt toast is shown, then the login destination is opened as a
                // single-top entry, with popUpTo set to MAIN_ROUTE_KEY, inclusive false and
                // saveState true.
                context.showToast("请登录")
                activity.nav(
                    route = LoginPageDestination(),
                    launchSingleTop = true,
                    popUpTo = MAIN_ROUTE_KEY,
                    inclusive = false,
                    saveState = true
                )
            }
            -1 -> {
                // For -1 only a network-error toast appears; 1 and any value not listed match no
                // branch that acts, so nothing happens.
                context.showToast("网络请求异常")
            }
            1 -> {
            }
        }
    }

    CommonColumn {

        // weight(1f) gives the scrolling area the height left inside CommonColumn, so all three
        // sections scroll as one.
        PlatformScrollableColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            //工具车
            if (data.toolList?.isNotEmpty() == true) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = WSPICE_L),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "工具车",
                        style = TextStyle(
                            color = contentTitleColor,
                            fontSize = getSpa(32),
                            fontWeight = FontWeight.W900
                        )
                    )
                    WSpace(width = WSPICE_S)
                    Text(
                        text = "大部分工具已全平台支持",
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = getSpa(24)
                        )
                    )
                    // weight(1f) lets this link text take whatever width the title and subtitle
                    // leave in the row.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .clickable {

                            },
                        text = "工具车介绍》",
                        style = TextStyle(
                            color = Color(0xFF2A7AF6),
                            fontSize = getSpa(24)
                        )
                    )
                }
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = WSPICE_L),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The enclosing check admits only a non-null, non-empty toolList, which the !!
                    // relies on; each tool becomes a padded column with its icon above its name.
                    items(data.toolList!!) { tool ->
                        Column(
                            modifier = Modifier.padding(horizontal = WSPICE_L),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Null icon URLs and names are replaced with empty strings, so the
                            // non-null parameters always receive a String.
                            NetImage(
                                url = tool.toolIcon ?: "",
                                modifier = Modifier.size(getW(W80))
                            )
                            HSpace(height = HSPICE_S)
                            Text(
                                text = tool.toolName ?: "",
                                style = TextStyle(
                                    color = contentTitleColor,
                                    fontSize = getSpa(24)
                                )
                            )
                        }
                    }
                }
            }

            //business
            if (data.businessList?.isNotEmpty() == true) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = HSPACE_XL),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = WSPICE_L),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "更多专业服务",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = getSpa(32),
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                        WSpace(width = WSPICE_S)
                        Text(
                            text = "为您提供更全面的专业服务工具",
                            style = TextStyle(
                                color = Color.Black,
                                fontSize = getSpa(24)
                            )
                        )
                    }
                    // Unlike the tool strip, this LazyRow has no vertical padding, so the business
                    // icons sit directly under the heading row.
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // As with the tools, the !! is backed by the surrounding non-empty check;
                        // business entries take their image from toolImg rather than toolIcon.
                        items(data.businessList!!) { business ->
                            Column(
                                modifier = Modifier.padding(horizontal = WSPICE_L),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                NetImage(
                                    url = business.toolImg ?: "",
                                    modifier = Modifier.size(getW(W80))
                                )
                                HSpace(height = HSPICE_S)
                                Text(
                                    text = business.toolName ?: "",
                                    style = TextStyle(
                                        color = contentTitleColor,
                                        fontSize = getSpa(24)
                                    )
                                )
                            }
                        }
                    }
                }
            }

            //classification
            if (data.dataList != null && data.dataList?.isNotEmpty() == true) {
                // Shown only when dataList holds at least one item; this is the same list the
                // first-composition effect checks before requesting data.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = WSPICE_L),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "干货知识",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = getSpa(32),
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                        WSpace(width = WSPICE_S)
                        Text(
                            text = "每周一更新，敬请期待~",
                            style = TextStyle(
                                color = Color.Black,
                                fontSize = getSpa(24)
                            )
                        )
                    }
                    // let hands over the list as a non-null local, so the index comparison below
                    // works on one fixed reference.
                    data.dataList?.let { dataList ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = WSPACE_XXS),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Items are drawn in order, with a spaced divider only between
                            // neighbours: with three items, dividers follow indices 0 and 1 but
                            // not 2, and a single item gets none.
                            dataList.forEachIndexed { index, item ->
                                ClassItem(item)
                                if (index < dataList.lastIndex) {
                                    HSpace(height = HSPACE_XS)
                                    // The divider thickness goes through getW(2) like the other
                                    // sizes, so it scales with the same width helper as the icons.
                                    Divider(
                                        modifier = Modifier.fillMaxWidth(),
                                        color = Color(0x1A9196A4),
                                        thickness = getW(2)
                                    )
                                    HSpace(height = HSPACE_XS)
                                }
                            }
                        }
                    }
                    WSpace(width = WSPACE_XXS)
                }
            }
        }
    }
}
