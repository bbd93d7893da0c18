/*
 * Shows groups of news items in a vertical pager that seems to loop forever and moves on by itself
 * on a timer. Each page shows one inner list of the nested news list. A large virtual page index
 * is mapped back to a real group by taking the remainder, and that same remainder drives the page
 * content, the click callback and the dot indicator. Automatic paging runs in an effect keyed on
 * the settled page, so any settle, automatic or by hand, restarts the countdown. Tapping a single
 * news row opens a web page for that item through the app's router.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.repo.remote.model.IndexNewsResp
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * news is a list of pages, each a list of rows, where a null row becomes spacing.
 * autoSlideDuration is the pause in milliseconds between automatic moves. onItemClick receives the
 * real group index, not the virtual page.
 */
@Composable
fun VerticalCarousel(
    modifier: Modifier = Modifier,
    news: List<List<IndexNewsResp?>>,
    autoSlideDuration: Long = 5000L,
    onItemClick: (index: Int) -> Unit = { _ -> },
) {
    // Multiplying by 1000 leaves room to scroll far in both directions before reaching either end;
    // 3 groups give 3000 virtual pages, and with no groups the floor of 1 keeps the pager from
    // having zero pages.
    val virtualPageCount = maxOf(news.size * 1000, 1) // 无限循环的虚拟页数
    // The floor of 1 keeps every remainder operation below from dividing by zero when news is
    // empty.
    val realPageCount = maxOf(news.size, 1) // 实际页数

    // Half of news.size * 1000 is news.size * 500, which is always a multiple of news.size, so the
    // first group shows first and the user can swipe backward at once; with 3 groups the start
    // page is 1500 and 1500 % 3 = 0.
    val pagerState = rememberPagerState(
        initialPage = virtualPageCount / 2, // 初始页设置为虚拟页数的中间
        pageCount = { virtualPageCount }
    )

    val coroutineScope = rememberCoroutineScope()

    // 检查用户是否正在拖动
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

    // 拖动期间挂载一个空的副作用
    if (isDragged) {
        DisposableEffect(Unit) {
            onDispose { }
        }
    }

    // 自动滚动逻辑
    LaunchedEffect(pagerState.settledPage, !isDragged, news.size) {
        // Because the effect is also keyed on !isDragged, it restarts when a drag begins and
        // returns here at once, so no timer runs until the drag ends and the key flips back.
        if (isDragged) return@LaunchedEffect // 拖动时不自动滚动
        // A single group never pages automatically, which matches the disabled user scroll below.
        if (news.size>1){
            // The loop ends only when the effect is cancelled, which happens whenever settledPage,
            // the drag state or news.size changes; the settle after each automatic move therefore
            // restarts the loop with a fresh delay.
            while (true) {
                delay(autoSlideDuration) // 等待指定时间
                // The animation runs in the composable's scope rather than the effect's own, so it
                // is not cancelled when the settle it causes restarts this effect.
                coroutineScope.launch {
                    // The remainder wraps only at the very end of the virtual range; with 3000
                    // pages, page 2999 goes to 0.
                    val nextPage = (pagerState.currentPage + 1) % virtualPageCount
                    pagerState.animateScrollToPage(nextPage) // 实现循环滚动
                }
            }
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomCenter
    ) {
        // beyondViewportPageCount = 1 composes one neighbouring page on each side ahead of time,
        // so the next group is already built when it slides in.
        VerticalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize(),
            beyondViewportPageCount = 1,
            userScrollEnabled = news.size > 1 // 仅多页时允许手动滚动
        ) { page ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        // Reports the real group index; with 3 groups, virtual page 1504 gives 1.
                        onItemClick(page % realPageCount)
                    }
                    .padding(horizontal = 0.getW()),
                contentAlignment = Alignment.TopStart
            ) {
                // When news is empty the single virtual page shows nothing, because indexing into
                // the list would fail.
                if (news.isNotEmpty()) {
                    val data = news[page % realPageCount] // 获取实际数据
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(24.getW()),
                        horizontalAlignment = Alignment.Start
                    ) {
                        data.forEach { item ->
                            item?.let {
                                // A row is drawn only for a non-null item; a null item renders
                                // HSpace(79.getW()) in its place instead.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            // Navigates to a web page destination whose query
                                            // carries this item's id; nothing happens when the
                                            // router is null.
                                            App.gvm().router()?.nav(
                                                WebV2PageDestination.invoke(
                                                    url = "https://m.app-host.example/medical/hot-news?id=${it.id}"
                                                )
                                            )
                                        },
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Image(
                                        painter = painterResource(id = item?.type_icon?.let {
                                            // Only "new" gets its own icon; "hot", any other text
                                            // and a missing type_icon all fall back to the hot
                                            // icon.
                                            when (it) {
                                                "new" -> R.mipmap.qsc_yq_news_type_new
                                                "hot" -> R.mipmap.qsc_yq_news_type_hot
                                                else -> {
                                                    R.mipmap.qsc_yq_news_type_hot
                                                }
                                            }

                                        }
                                            ?: R.mipmap.qsc_yq_news_type_hot),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(top = 5.getW())
                                            .size(width = 30.getW(), height = 30.getW())
                                    )
                                    WSpace(20.getW())
                                    Column(
                                        modifier = Modifier,
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start,
                                    ) {
                                        // The title and the intro below it are each cut to one
                                        // line with an ellipsis, and a null value shows as empty
                                        // text.
                                        Text(
                                            text = item.title ?: "",
                                            modifier = Modifier,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style = TextStyle(
                                                color = Color(0xFF333333),
                                                fontSize = 28.getSpa(),
                                                fontWeight = FontWeight.SemiBold
                                            )
                                        )
                                        HSpace(6.getW())

                                        Text(
                                            modifier = Modifier,
                                            text = item.intro ?: "",
                                            overflow = TextOverflow.Ellipsis,

                                            maxLines = 1,
                                            style = TextStyle(
                                                color = Color(0xFF999999),
                                                fontSize = 24.getSpa()
                                            )
                                        )
                                    }
                                }
                            } ?: HSpace(79.getW())
                        }
                    }
                }
            }

        }

        // 自定义指示器
        Row(
            modifier = Modifier
                .padding(bottom = 12.getW())
                .visible(news.size>1)
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Draws one dot per real group and makes the current one fully opaque. It reads
            // currentPage, which changes partway through a swipe, rather than settledPage. The
            // visible modifier above hides the whole row when there is at most one group.
            repeat(news.size) { index ->
                val isSelected = pagerState.currentPage % realPageCount == index
                Box(
                    modifier = Modifier
                        .padding(4.getW())
                        .size(8.getW())
                        .clip(CircleShape)
                        .background(
                            if (isSelected) Color.White else Color.White.copy(alpha = 0.3f)
                        )
                )
            }
        }
    }

}
