package com.evrovo.qsdoctor.feature.workbench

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.LoginPageDestination
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.repo.remote.model.ClassificationData
import com.evrovo.qsdoctor.router.RouterProvider
import com.evrovo.qsdoctor.theme.contentTipColor
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.removeLineBreaks
import com.evrovo.qsdoctor.utils.stripHtmlTags
import com.evrovo.qsdoctor.utils.valOrEmpty
import com.evrovo.qsdoctor.widgets.CircleImage
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.NetImageV2
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground
import com.ramcosta.composedestinations.annotation.Destination

// Shows one entry of the workbench class list as a composable: its title, summary,
// author, cover image, type badge and live status, with a click that opens the
// matching web page.
@Composable
fun ClassItem(data: ClassificationData) {
    Row(modifier = Modifier
        .clickable {
            // Type decides both the page and the id field: type 3 sends detail.id, while types 2
            // and 1 send detail.contentID. Any other type, including 4, makes the row clickable
            // but navigates nowhere.
            if (data.type == 3L) {
                // router() is called with a safe call, so when it returns null the click does
                // nothing and shows no error.
                App.gvm().router()?.nav(
                    WebV2PageDestination("https://app.example/media/interview?id=${data.detail.id}")
                )
            } else if (data.type == 2L) {
                App.gvm().router()?.nav(
                    WebV2PageDestination("https://app.example/media/video?id=${data.detail.contentID}")
                )
            } else if (data.type == 1L) {
                App.gvm().router()?.nav(
                    WebV2PageDestination("https://app.example/media/article?id=${data.detail.contentID}")
                )
            }
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column only the width left after the fixed cover box, so a
        // long title is cut off with an ellipsis rather than pushing the cover out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = data.detail.title,
                style = TextStyle(
                    color = contentTitleColor,
                    fontSize = getSpa(32),
                    fontWeight = FontWeight.SemiBold
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            HSpace(height = getW(8))
            // Content is passed through valOrEmpty, then its HTML tags and line breaks are
            // removed, so the one-line summary shows plain text. A break left in would end the
            // single line early.
            Text(
                text = data.detail.content.valOrEmpty().stripHtmlTags().removeLineBreaks(),
                style = TextStyle(
                    color = Color(0xFF989DAC),
                    fontSize = getSpa(24),
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            HSpace(height = getW(22))

            Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The avatar and its 10-unit gap are drawn only for a non-empty authorImg, so
                // without one the author name starts at the left edge.
                if (data.detail.authorImg.isNotEmpty()) {
                    CircleImage(url = data.detail.authorImg, s = getW(30))
                    WSpace(width = getW(10))
                }
                Text(
                    text = data.detail.author, style = TextStyle(
                        color = contentTipColor,
                        fontSize = getSpa(20),
                    ), overflow = TextOverflow.Ellipsis, maxLines = 1
                )
            }
        }
        // The cover has a fixed 240×135 size, a 16:9 ratio (240 / 135 ≈ 1.78), so every row's
        // image slot lines up whatever the image's own size is.
        Box(
            modifier = Modifier
                .size(width = getW(240), height = getW(135))
                .roundedBackground(),
            contentAlignment = Alignment.TopStart
        ) {
            // The clip radius of 16 matches the rounded background underneath, so image corners
            // don't poke past it.
            NetImage(
                url = data.detail.coverImg,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape = RoundedCornerShape(size = getW(16)))
            )
            // Types 2 and 3 overlay a 42-unit icon centred on the cover. Type 1 and other types
            // show the bare cover.
            if (data.type == 2L) {
                NetImageV2(
                    url = "https://files.example/yljk_jkmall/20241218/bf7a7f1ea957b83e05a3d83a0db8f28a",
                    modifier = Modifier
                        .size(getW(42))
                        .align(Alignment.Center),
                    imageID = R.mipmap.bf7a7f1ea957b83e05a3d83a0db8f28a
                )
            }
            if (data.type == 3L) {
                NetImageV2(
                    url = "https://files.example/yljk_jkmall/20241218/d59727aa6b14a13f2d79344e47ee813f",
                    modifier = Modifier
                        .size(getW(42))
                        .align(Alignment.Center),
                    imageID = R.mipmap.d59727aa6b14a13f2d79344e47ee813f
                )
            }
            // Type 4 gets a status tab at the cover's top-right corner instead of a centred icon.
            // Only the bottom-start corner is rounded, so the tab sits flush with the cover's top
            // and right edges.
            if (data.type == 4L) {
                Row(
                    modifier = Modifier
                        .height(getW(28))
                        .width(getW(97))
                        .background(color = Color(0xFF989DAC), shape = RoundedCornerShape(bottomStart = getW(12)))
                        .padding(horizontal = getW(4))
                        .align(Alignment.TopEnd),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // This when has no else branch, so a liveStatus other than 101, 102, 103 or
                    // 120 still draws the empty grey 97×28 tab with no icon or label. Statuses
                    // 101, 102 and 103 share one icon, and 120 uses its own.
                    when (data.detail.liveStatus) {
                        101L -> {
                            NetImageV2(
                                url = "https://files.example/yljk_jkmall/20241218/0063bb260854334f2dd4fda71fa97b41",
                                modifier = Modifier
                                    .padding(getW(4))
                                    .size(getW(18)),
                                imageID = R.mipmap._0063bb260854334f2dd4fda71fa97b41
                            )
                            // weight(1f) with right alignment pushes the label to the tab's right
                            // edge, after the fixed 18-unit icon.
                            Text(
                                text = "直播中",
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = getW(2), vertical = getW(2)),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = getSpa(18)
                                ),
                                textAlign = TextAlign.Right
                            )
                        }
                        120L -> {
                            NetImageV2(
                                url = "https://files.example/yljk_jkmall/20241218/df994f28e14047b0a7adae29579cb338",
                                modifier = Modifier
                                    .padding(getW(4))
                                    .size(getW(18)),
                                imageID = R.mipmap.df994f28e14047b0a7adae29579cb338
                            )
                            Text(
                                text = "回放",
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = getW(2), vertical = getW(2)),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = getSpa(18)
                                ),
                                textAlign = TextAlign.Right
                            )
                        }
                        103L -> {
                            NetImageV2(
                                url = "https://files.example/yljk_jkmall/20241218/0063bb260854334f2dd4fda71fa97b41",
                                modifier = Modifier
                                    .padding(getW(4))
                                    .size(getW(18)),
                                imageID = R.mipmap._0063bb260854334f2dd4fda71fa97b41
                            )
                            Text(
                                text = "已结束",
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = getW(2), vertical = getW(2)),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = getSpa(18)
                                ),
                                textAlign = TextAlign.Right
                            )
                        }
                        102L -> {
                            NetImageV2(
                                url = "https://files.example/yljk_jkmall/20241218/0063bb260854334f2dd4fda71fa97b41",
                                modifier = Modifier
                                    .padding(getW(4))
                                    .size(getW(18)),
                                imageID = R.mipmap._0063bb260854334f2dd4fda71fa97b41
                            )
                            Text(
                                text = "预告",
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = getW(2), vertical = getW(2)),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = getSpa(18)
                                ),
                                textAlign = TextAlign.Right
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * This is the workbench screen. It has three optional sections (tools, business services, class
 * list), and each one is hidden when its list is null or empty.
 */
@Composable
@Destination
@AdaptiveNavi(AdaptiveBehavior.Push, title = R.string.title_work_page)
fun WorkPage(viewModel: WorkPageViewModel = getViewModel(key = "work_page_view_model")) {
    val context = LocalContext.current
    val data = viewModel.dataState.value
    // The page must be hosted by an activity that implements Navi. Otherwise this cast throws
    // during composition.
    val activity = LocalActivity.current as Navi

    // The constant key runs this once when the page enters composition. It fetches only while
    // dataList is null, so returning to the page with data loaded does not refetch. A loaded but
    // empty list also is not fetched again.
    LaunchedEffect("work_page") {
        if (data.dataList == null) {
            viewModel.onIntent(WorkPageIntent.GetDataList)
        }
    }
    // This is keyed on topInfoStatus, so it reacts only when the status changes. The same failure
    // reported twice in a row shows the toast once.
    LaunchedEffect(data.topInfoStatus) {
        when (data.topInfoStatus) {

            -2 -> {
                context.showToast("请登录")
                // On -2 the page opens login. launchSingleTop stops a second login page from
                // stacking. The back stack is popped down to MAIN_ROUTE_KEY while keeping that
                // entry (inclusive = false), and its state is saved for a later restore.
                activity.nav(
                    route = LoginPageDestination(),
                    launchSingleTop = true,
                    popUpTo = MAIN_ROUTE_KEY,
                    inclusive = false,
                    saveState = true
                )
            }
            -1 -> {
                context.showToast("网络请求异常")
            }
            // Status 1 and any value not listed need no reaction here.
            1 -> {
            }
        }
    }

    CommonColumn {

        // weight(1f) lets the scrollable area take the height left inside CommonColumn, so its
        // content scrolls instead of overflowing.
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
                    // The `!!` relies on the non-empty check that guards this section.
                    items(data.toolList!!) { tool ->
                        Column(
                            modifier = Modifier.padding(horizontal = WSPICE_L),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // A null icon URL or tool name falls back to an empty string, so the
                            // item still takes its 80-unit slot.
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
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // As with tools, the `!!` depends on the non-empty guard above. A null
                        // image or name falls back to an empty string.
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
                    data.dataList?.let { dataList ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = WSPACE_XXS),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Dividers are drawn only between entries, so 3 entries get 2 dividers
                            // and nothing trails the last one.
                            dataList.forEachIndexed { index, item ->
                                ClassItem(item)
                                if (index < dataList.lastIndex) {
                                    // The equal HSPACE_XS gaps above and below keep the 2-unit
                                    // divider centred between two entries.
                                    HSpace(height = HSPACE_XS)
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
