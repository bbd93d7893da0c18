/*
 * Draws the anonymous-sharing feed screen: a top bar above a lazy list of post cards, with
 * pull-to-refresh and load-more both handed to YiQChatVm. The view model owns dataList, and each
 * card reads its post by index and gets a YiQChatItemClick for that entry. Pulling down calls
 * getData, and reaching the last list item calls loadMore. The list state, the refresh state and
 * both triggers are set up before the showPage check, so a false showPage skips only the drawing.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.utils.extractDatePart
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.DefineClickable
import com.evrovo.qsdoctor.widgets.OnLastItemVisible
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TopBar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YiQChatPage(
    showPage: Boolean,
    vm: YiQChatVm = hiltViewModel()
) {
    // One list state is shared by the LazyColumn and OnLastItemVisible, so load-more watches the
    // same list that is drawn.
    val state = rememberLazyListState()
    val pullRefreshState = rememberPullToRefreshState()
    // The effect restarts whenever isRefreshing flips. getData runs only when it turns true, and
    // endRefresh then sets it back to false, which restarts the effect with the branch skipped.
    LaunchedEffect(pullRefreshState.isRefreshing) {
        if (pullRefreshState.isRefreshing) {
            vm.getData()
            pullRefreshState.endRefresh()
        }
    }
    // Set up outside the showPage check, so loadMore can be called each time the callback reports
    // the last item as visible.
    com.evrovo.qsdoctor.widgets.OnLastItemVisible(state) {
        //LazyColumn 中最后一个item可见
        LOG.d("YiQMePage", "last item visible")
        vm.loadMore()
    }

    if (showPage) {

        StatusBarAutoReset("YiQIndexPage", false, false, false)

        // The Box stacks the refresh indicator on top of the column, so the indicator can be
        // pinned to the top centre over the list.
        Box(
            Modifier
                .fillMaxWidth()
                .background(Color(0xFF193459))
        ) {
            DefineClickable()
            // The status-bar inset padding keeps the top bar from drawing under the system status
            // bar on the same dark background.
            Column(
                Modifier
                    .background(Color(0xFF193459))
                    .windowInsetsPadding(WindowInsets.statusBars),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TopBar(
                    title = "匿名分享 · 自由讨论",
                    titleColor = Color.White,
                    backgroundColor = Color.Transparent,
                    onBack = {
                        App.gvm().router()?.up()
                    }
                )

                // The nestedScroll connection passes the list's drags to pullRefreshState; without
                // it, pulling down would never set isRefreshing. padding(0.dp, getW(18)) adds
                // vertical padding only.
                LazyColumn(
                    Modifier
                        .fillMaxSize()
                        .background(Color(0xFF193459))
                        .padding(0.dp, getW(18))
                        .nestedScroll(
                            pullRefreshState.nestedScrollConnection
                        ),
                    state,
                    verticalArrangement = Arrangement.spacedBy(getW(20))
                ) {
                    // Items are keyed by their position in dataList, so key 3 always means the
                    // fourth entry, whatever post sits there.
                    items(
                        count = vm.dataList.size,
                        key = {
                            it
                        }) {
                        // Each composition builds a fresh click handler that captures dataList[it]
                        // at that moment.
                        YiQChatItem(vm, it, YiQChatItemClick(vm.dataList[it]))
                    }
                }
            }

            PullToRefreshContainer(
                state = pullRefreshState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .graphicsLayer {
                        // The container is moved by verticalOffset in the graphics layer, so it
                        // follows the pull distance without a new layout pass.
                        translationY = pullRefreshState.verticalOffset
                    },
                indicator = {
                    PullToRefreshDefaults.Indicator(state = it)
                },
                containerColor = Color.White
            )
        }
    }
}

/**
 * One anonymous post of the chat feed: title, a two-line excerpt, up to three images, the read,
 * like and comment counts and the date. Tapping the card runs onClick.
 */
@Composable
fun YiQChatItem(vm: YiQChatVm, index: Int, onClick: () -> Unit) {
    // post_info may be null, so every field below is read with ?. and falls back to an empty
    // string or zero.
    val post = vm.dataList[index].post_info
    Column(
        Modifier
            .padding(horizontal = getW(30))
            .fillMaxWidth()
            .roundedBackground(Color.White.copy(alpha = 0.08f))
            .clickable(onClick = onClick)
            .padding(getW(30))
    ) {
        // The title is limited to one line and ends in an ellipsis; a null title shows an empty
        // line.
        Text(
            post?.title ?: "", style = TextStyle(
                fontWeight = FontWeight.Bold,
                color = Color.White,
                fontSize = getSpa(30),
                lineHeight = getSpa(30)
            ), maxLines = 1, overflow = TextOverflow.Ellipsis
        )
        // The excerpt and the gap above it appear only when content is non-null and non-empty.
        if (!post?.content.isNullOrEmpty()) {
            HSpace(getW(12))
            Text(
                post?.content ?: "", style = TextStyle(
                    fontSize = getSpa(24),
                    lineHeight = getSpa(36),
                    color = Color.White.copy(alpha = 0.7f)
                ), maxLines = 2, overflow = TextOverflow.Ellipsis
            )
        }
        val images = post?.images
        if (!images.isNullOrEmpty()) {
            HSpace(getW(16))
            Row {
                // At most the first three images are shown, each cropped to a fixed 200 by 150
                // scaled box.
                images.take(3).forEachIndexed { i, url ->
                    NetImage(
                        url = url, contentScale = ContentScale.Crop, modifier = Modifier.height(getW(150))
                            .width(getW(200)).clip(RoundedCornerShape(getW(8)))
                    )
                    // A gap follows only indexes 0 and 1. With three images that gives two gaps
                    // between them; with two images a gap also follows the second one.
                    if (i < 2) {
                        WSpace(getW(15))
                    }
                }
            }
        }
        HSpace(getW(24))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Three icon and count pairs always appear in this order: reads, likes, comments.
            listOf(
                R.mipmap.qsc_doctor_yiq_icon_viewer to post?.read_count,
                R.mipmap.qsc_doctor_yiq_icon_like to post?.like_count,
                R.mipmap.qsc_doctor_yiq_icon_comment to post?.comment_count,
            ).forEach { (icon, count) ->
                Image(
                    painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.width(getW(28)),
                    contentScale = ContentScale.FillWidth
                )
                WSpace(getW(12))
                // A null count is shown as 0.
                Text("${count ?: 0}", style = TextStyle(fontSize = getSpa(22), color = Color.White.copy(alpha = 0.5f)))
                WSpace(getW(40))
            }
            // The weighted spacer takes the remaining width, so the date sits at the right end of
            // the row.
            Spacer(Modifier.weight(1f))
            // A null created_at is passed to extractDatePart as an empty string.
            Text(
                extractDatePart(post?.created_at.orEmpty()),
                style = TextStyle(fontSize = getSpa(22), color = Color.White.copy(alpha = 0.5f))
            )
        }
    }
}
