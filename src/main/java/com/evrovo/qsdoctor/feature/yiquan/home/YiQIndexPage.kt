/*
 * Renders the index tab of the 医圈儿 home screen: a pull-to-refresh, endlessly loading list of feed
 * cards, where each card is either a user recommendation or a post with optional images, a vote,
 * topics and counters. YiQIndexPage owns the list and refresh state and reads the cards from
 * vm.dataList. It hands each index to YiQIndexItem, which binds one YQFeedItem to WaterfallItem
 * and routes follow and vote taps back to the view models. WaterfallItem picks its layout and tap
 * target from card_type, and VoteArea turns vote counts into percentages that VoteItem draws as
 * bars. Analytics events go out through sensors on page entry, scrolling, card display and taps.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import com.evrovo.qsdoctor.repo.remote.model.VoteInfo
import com.evrovo.qsdoctor.repo.remote.model.VoteOption
import com.evrovo.qsdoctor.repo.remote.model.YQFeedItem
import com.evrovo.qsdoctor.repo.remote.model.mockVoteInfo
import com.evrovo.qsdoctor.router.withArgs
import com.evrovo.qsdoctor.router.YiQuanHomeTab
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.extractDatePart
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.removeSurroundingPipes
import com.evrovo.qsdoctor.utils.sensors
import com.evrovo.qsdoctor.widgets.ClickableMessageText
import com.evrovo.qsdoctor.widgets.CircleImage
import com.evrovo.qsdoctor.widgets.DefineClickable
import com.evrovo.qsdoctor.widgets.Divider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.OnLastItemVisible
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TopBar
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground
import com.evrovo.qsdoctor.widgets.visible

@Composable
fun YiQIndexPage(showPage: Boolean, vm: YiQIndexVm = hiltViewModel(), yiQuanHomeVm: YiQuanHomeVm) {
    // The list state is remembered above the showPage check, so the scroll position is kept while
    // the page is hidden and restored when it shows again.
    val listState = rememberLazyListState()

    // ---- 下拉刷新 ----
    val pullToRefreshState = rememberPullToRefreshState()
    // This effect restarts whenever isRefreshing flips. It only acts on the change to true, which
    // a pull gesture causes through the nested scroll connection on the list.
    LaunchedEffect(pullToRefreshState.isRefreshing) {
        if (pullToRefreshState.isRefreshing) {
            // The four loads are called in this fixed order. endRefresh comes only after all of
            // them return, which hides the indicator, sets isRefreshing back to false and restarts
            // this effect as a no-op.
            vm.getData()
            vm.getBanner()
            vm.getButtons()
            vm.getIndexNewsList()
            pullToRefreshState.endRefresh()
        }
    }


    // derivedStateOf is used so that only a change of the first visible index triggers
    // recomposition, not every pixel of scroll offset.
    val firstVisibleItemIndex = remember { derivedStateOf { listState.firstVisibleItemIndex } }
    // Sends one scroll event each time the first visible index changes. It also sends one on first
    // composition, because LaunchedEffect launches once for its initial key value of 0.
    LaunchedEffect(firstVisibleItemIndex.value) {
        sensors(
            "CustomEvent",
            "app_ysfw_event_scroll",
            "app_ysfw_yq_home_index",
            "/yq_home_index/shouye"
        )
    }
    // The page-view event is keyed on Unit, so it is sent once per entry into composition. Like
    // the effects above, it runs whether or not showPage is true.
    LaunchedEffect(Unit) {
        sensors(
            "\$pageview",
            "app_ysfw_yq_home_index",
            "",
            "/yq_home_index/shouye"
        )
    }

    // 上拉加载更多
    OnLastItemVisible(listState) {
        // The load-more hook is registered outside the showPage branch, so it stays attached to
        // listState even while the list itself is not composed.
        LOG.d("YiQMePage", "last item visible")
        vm.loadMore()
    }

    // When showPage is false nothing visible is emitted, but the refresh, analytics and load-more
    // effects above remain active.
    if (showPage) {
        StatusBarAutoReset("YiQIndexPage", isDark = true)
        Box(Modifier.fillMaxWidth().background(Color.White)) {
            DefineClickable()
            // Only this Column takes the status-bar inset. The outer Box, and with it the refresh
            // indicator aligned to its top, extends under the status bar.
            Column(Modifier.windowInsetsPadding(WindowInsets.statusBars)) {
                TopBar(
                    title = "医圈儿",
                    backgroundColor = Color.White,
                    onBack = {
                        YiQIndexRouterUp()
                    })
                // The nested scroll connection hands over-scroll at the top of the list to
                // pullToRefreshState, which is what starts a refresh.
                LazyColumn(
                    modifier = Modifier.fillMaxSize().background(Color(0xFFF4F5F7)).nestedScroll(
                        pullToRefreshState.nestedScrollConnection,
                    ),
                    state = listState
                ) {
                    // Items are addressed by index into vm.dataList, and each key comes from
                    // YiQIndexBannerIndex(index). Compose requires these keys to be unique among
                    // the list's items.
                    items(vm.dataList.size, key = {
                        return@items YiQIndexBannerIndex(
                            it
                        )
                    }) { index ->
                        YiQIndexItem(vm, yiQuanHomeVm, index)
                    }
                }
            }

            // The container is declared after the Column, so it draws on top of the list. The
            // graphicsLayer translation moves it down by the state's verticalOffset as the user
            // pulls.
            PullToRefreshContainer(pullToRefreshState, modifier = Modifier.align(Alignment.TopCenter).graphicsLayer {
                translationY = pullToRefreshState.verticalOffset
            }, containerColor = Color.White, indicator = {
                PullToRefreshDefaults.Indicator(state = it)
            })
        }
    }
}


/**
 * One card of the index feed: following goes through YiQIndexFeedFollow, voting through the view
 * model.
 */
@Composable
fun YiQIndexItem(vm: YiQIndexVm, yiQuanHomeVm: YiQuanHomeVm, index: Int) {
    // The item is read by index at composition time. The index must still be inside vm.dataList
    // when this runs.
    val item = vm.dataList[index]
    // onTapGz gets the function YiQIndexFeedFollow returns for this item. onVote does nothing when
    // the item has no post_info, because the let block is skipped.
    WaterfallItem(
        Modifier.padding(start = getW(30), end = getW(30), top = getW(20)), item, index, "shouye",
        onTapGz = YiQIndexFeedFollow(item, vm, yiQuanHomeVm, index),
        onVote = { option -> item.post_info?.let { vm.vote(it, option) } }
    )
}


@Composable
fun WaterfallItem(
    modifier: Modifier,
    item: YQFeedItem,
    index: Int,
    tab: String,
    onTapGz: (uuid: String) -> Unit,
    onVote: (VoteOption) -> Unit
) {

    // Keyed on Unit, so the display event fires each time this card enters composition. In a lazy
    // list that happens again after the card scrolls out and back in. The event is only sent while
    // the current home tab is INDEX.
    LaunchedEffect(Unit) {
        if (App.gvm().currentYQTabIndex.value == YiQuanHomeTab.INDEX) {
            sensors(
                "ElementShow", "app_ysfw_element_content_card",
                "app_ysfw_yq_home_index",
                "/yq_home_index/shouye"
            )
        }
    }


    Box(
        modifier = modifier.roundedBackground(Color.White).clickable {
            // Tap routing by card_type: 2 opens the recommended user's page by user_uuid, and 1
            // opens a post page. Any other card_type navigates nowhere but still sends the click
            // event below.
            if (item.card_type == 2) {
                App.gvm().router()?.nav(
                    withArgs("/yq_me", "uuid" to item.user_recommend_info?.user_uuid)
                )
            } else if (item.card_type == 1) {
                val post = item.post_info
                val type = post?.identity_type
                // identity_type 1 opens the regular post detail page and 2 opens the anonymous
                // detail page. Any other value, or a null post, leads to no navigation.
                if (post != null && type == 1) {
                    App.gvm().router()?.nav(WebV4PageDestination("https://m.medcircle.example/post/detail?id=${post.id}"))
                } else if (item.post_info?.identity_type == 2) {
                    App.gvm().router()?.nav(WebV4PageDestination("https://m.medcircle.example/post/detail-anonymous?id=${item.post_info?.id}"))
                }
            }

            // The click event is sent after navigation for every card type. content_id becomes the
            // text "null" when post_info is null, because toString on a nullable Kotlin value
            // gives that string.
            sensors(
                "\$WebClick","app_ysfw_button_content_card",
                "app_ysfw_yq_home_index",
                "/yq_home_index/$tab",
                mapOf(
                    "content_id" to item.post_info?.id.toString(),
                    "list_position" to index.toString()
                )
            )

        }) {

        // ---- 头图 ----
        if (item.card_type == 2) {
            // Only recommendation cards (card_type 2) get the header image. It sits under the
            // Column in the Box, so the text block below is drawn over it.
            Image(
                painterResource(R.mipmap.doctor_yiq_index_bg1),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Fit
            )
        }



        Column(Modifier.padding(getW(30)).heightIn(min = getW(130)), verticalArrangement = Arrangement.Center) {
            val w = getW(80)

            // Every card_type other than 1 takes its header data from user_recommend_info, and
            // type 1 takes it from the post author. A missing value falls back to "", and the same
            // rule is repeated for name, role and both identity fields.
            val avatar = if (item.card_type != 1) item.user_recommend_info?.avatar ?: ""
            else item.post_info?.user_info?.avatar ?: ""

            Row(verticalAlignment = Alignment.CenterVertically) {
                // ---- 头像 ----
                CircleImage(
                    Modifier.padding(
                        top = getW(0)
                    ),
                    w, avatar
                )
                WSpace(getW(24))
                // ---- 信息 ----
                Column(Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {

                        val name = if (item.card_type != 1) item.user_recommend_info?.real_name ?: ""
                        else item.post_info?.user_info?.name ?: ""
                        // ---- 名字 ----
                        Text(
                            name, style = TextStyle(
                                fontSize = getSpa(32),
                                lineHeight = getSpa(32),
                                fontWeight = FontWeight.SemiBold,
                                color = Color(0xFF252830)
                            ), maxLines = 1
                        )
                        WSpace(getW(12))

                        // The role text is bottom-aligned in the name row and lifted by getW(-4),
                        // so it lines up with the larger name text rather than centering beside
                        // it.
                        val role = if (item.card_type != 1) item.user_recommend_info?.identity_field3 ?: ""
                        else item.post_info?.user_info?.cert_info?.identity_field3 ?: ""
                        Text(
                            role, style = TextStyle(
                                fontSize = getSpa(22), color = Color(0xFF999999)
                            ), modifier = Modifier.align(Alignment.Bottom).offset(y = getW(-4)), maxLines = 1
                        )
                        // The extra badge image appears only for recommendation cards whose user
                        // has kol == 1. The Spacer after it takes the remaining row width.
                        if (item.card_type == 2 && item.user_recommend_info?.kol == 1) {
                            WSpace(getW(12))
                            Image(
                                painterResource(R.mipmap.doctor_yiq_guanfangtj),
                                contentDescription = null,
                                modifier = Modifier.height(getW(36)).width(getW(128)),
                                contentScale = ContentScale.Fit
                            )
                            Spacer(Modifier.weight(1f))
                        }

                    }
                    HSpace(getW(4))
                    val h11 = if (item.card_type != 1) item.user_recommend_info?.identity_field1 ?: ""
                    else item.post_info?.user_info?.cert_info?.identity_field1 ?: ""
                    val h12 = if (item.card_type != 1) item.user_recommend_info?.identity_field2 ?: ""
                    else item.post_info?.user_info?.cert_info?.identity_field2 ?: ""

                    // The two identity fields are joined with a fullwidth bar and passed through
                    // removeSurroundingPipes. When either field is empty the bar sits at an edge,
                    // for example "｜B" when h11 is "".
                    Text("$h11｜$h12".removeSurroundingPipes(), style = TextStyle(
                        fontSize = getSpa(22),
                        lineHeight = getSpa(22),
                        color = Color(0xFF8F8F8F)
                    ), maxLines = 1)
                }
                // The follow image sits inside a card that is itself clickable. A tap on this
                // image is handled by its own clickable rather than by the card's handler.
                if (item.card_type == 2) {
                    // ---- 关注 ----
                    Image(
                        painterResource(
                            if (item.user_recommend_info?.is_follow == true) {
                                R.mipmap.doctor_yiq_index_ygz
                            } else R.mipmap.doctor_yiq_index_gz
                        ),
                        contentDescription = null,
                        modifier = Modifier.height(getW(48)).width(getW(120)).clickable {
                            (item.user_recommend_info?.user_uuid ?: "").run {
                                // A missing or empty user_uuid shows a toast instead of calling
                                // onTapGz. The follow click event below is sent in both cases, but
                                // only while the current tab is INDEX.
                                if (this.isNotEmpty()) {
                                    onTapGz(this)
                                } else {
                                    App.gvm().toast("没有找到该用户")
                                }
                            }
                            if (App.gvm().currentYQTabIndex.value == YiQuanHomeTab.INDEX) {
                                sensors(
                                    "\$WebClick","app_ysfw_button_follow",
                                    "app_ysfw_yq_home_index",
                                    "/yq_home_index/shouye"
                                )
                            }
                        },
                        contentScale = ContentScale.Fit
                    )
                }
            }

            Column {
                // Every card_type other than 1 shows only post_info's topics here, in a horizontal
                // scroll row. When the list is null or empty, the spacing and the row are both
                // skipped.
                if (item.card_type != 1) {
                    val topics = item.post_info?.topics ?: emptyList()
                    if (topics.isNotEmpty()) {
                        HSpace(getW(18))
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .horizontalScroll(rememberScrollState()),
                            verticalAlignment = Alignment.Top
                        ) {
                            topics.forEach {
                                Text(
                                    "#$it", modifier = Modifier.roundedBackground(
                                        Color(0xFFDEF6EF), getW(4)
                                    ).padding(
                                        horizontal = getW(8), vertical = getW(2)
                                    ), style = TextStyle(
                                        color = Color(0xFF08A394), fontSize = getSpa(20)
                                    )
                                )
                                WSpace(getW(10))
                            }
                        }
                    }
                } else {
                    // Post cards get the full body: title, excerpt, up to three images, an
                    // optional vote, topics, a divider and the counters row.
                    HSpace(getW(18))
                    val title = item.post_info?.title ?: ""
                    Text(
                        title, style = TextStyle(
                            fontWeight = FontWeight.Bold,
                            color = Color(0xFF333333),
                            fontSize = getSpa(30),
                            lineHeight = getSpa(30)
                        ), maxLines = 1, overflow = TextOverflow.Ellipsis
                    )
                    val content = item.post_info?.content
                    // The !! on the next line relies on this check that content is neither null
                    // nor empty.
                    if (content.isNullOrEmpty().not()) {
                        // Content longer than 46 characters is cut to its first 46 and gets "...
                        // 全文" appended. A 60-character text shows 46 characters plus that suffix,
                        // and a text of exactly 46 characters is shown whole.
                        val s = if (content!!.length > 46) content.substring(0, 46) + "... 全文" else content
                        // "全文" is listed in highlightTexts, so the suffix added above is the
                        // tappable part. Tapping it opens the same detail page as a tap on the
                        // card, chosen by identity_type.
                        ClickableMessageText(
                            modifier = Modifier.padding(top = getW(8)),
                            text = s,
                            textLineMaxCount = 2,
                            style = TextStyle(
                                fontSize = getSpa(24),
                                lineHeight = getSpa(36),
                                color = Color(0xFF999999)
                            ),
                            highlightTexts = listOf("全文"),
                            highLightTextOnClick = {
                                val type = item.post_info?.identity_type
                                if (type == 1) {
                                    App.gvm().router()
                                        ?.nav(WebV4PageDestination("https://m.medcircle.example/post/detail?id=${item.post_info?.id}"))
                                } else if (type == 2) {
                                    App.gvm().router()
                                        ?.nav(WebV4PageDestination("https://m.medcircle.example/post/detail-anonymous?id=${item.post_info?.id}"))
                                }
                            }) {
                            WaterfallItemIntNoOp(it)
                        }

                    }

                    // images
                    val images = item.post_info?.images
                    // isNullOrEmpty lets Kotlin treat images as non-null inside this block.
                    if (!images.isNullOrEmpty()) {
                        HSpace(getW(16))
                        Row(
                            verticalAlignment = Alignment.Top
                        ) {
                            // At most three images are shown, and a gap follows only the first
                            // two, so no trailing gap is left. Five images show three thumbnails
                            // of getW(200) each, with two getW(15) gaps between them.
                            images.take(3).forEachIndexed { index, s ->
                                NetImage(
                                    url = s, contentScale = ContentScale.Crop, modifier = Modifier.height(getW(150))
                                        .width(getW(200)).clip(RoundedCornerShape(getW(8)))
                                )
                                if (index < 2) {
                                    WSpace(getW(15))
                                }
                            }
                        }
                        HSpace(getW(6))
                    }

                    // 投票
                    HSpace(getW(16))
                    val vote = item.post_info?.vote_info
                    // The vote is drawn only for posts_type 3 that also have vote_info. The
                    // getW(16) spacing before this check is added in every case.
                    if (item.post_info?.posts_type == 3 && vote != null) {
                        VoteArea(voteInfo = vote, onVote = {
                            onVote(it)
                        })
                        HSpace(getW(20))
                    }

                    // The topic row is composed even when topics is null, and it is then empty.
                    // The getW(24) spacing after it is added only when at least one topic exists.
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .horizontalScroll(rememberScrollState()),
                        verticalAlignment = Alignment.Top
                    ) {
                        item.post_info?.topics?.forEach {
                            Text(
                                "#$it", modifier = Modifier.roundedBackground(
                                    Color(0xFFDEF6EF), getW(4)
                                ).padding(
                                    horizontal = getW(8), vertical = getW(2)
                                ), style = TextStyle(
                                    color = Color(0xFF08A394), fontSize = getSpa(20)
                                )
                            )
                            WSpace(getW(10))
                        }
                    }

                    if (item.post_info?.topics.isNullOrEmpty().not()) {
                        HSpace(getW(24))
                    }

                    Divider(Color(0xFFE9E9E9))
                    HSpace(getW(24))

                    // The four counters share the left area in equal weights, and the date takes
                    // its natural width on the right.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Row(
                            modifier = Modifier.weight(1f), verticalAlignment = Alignment.Top
                        ) {
                            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                                Image(
                                    painterResource(R.mipmap.qsc_doctor_yiq_icon_viewer),
                                    contentDescription = null,
                                    modifier = Modifier.width(getW(28)),
                                    contentScale = ContentScale.FillWidth
                                )
                                WSpace(getW(12))
                                // The counters go through string templates, so a null post_info or
                                // a null count is shown as the text "null".
                                Text(
                                    "${item.post_info?.read_count}",
                                    style = TextStyle(
                                        fontSize = getSpa(22), lineHeight = getSpa(22), color = Color(0xFF8F8F8F)
                                    )
                                )
                            }
                            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                                Image(
                                    painterResource(R.mipmap.qsc_doctor_yiq_icon_like),
                                    contentDescription = null,
                                    modifier = Modifier.width(getW(28)),
                                    contentScale = ContentScale.FillWidth
                                )
                                WSpace(getW(12))
                                Text(
                                    "${item.post_info?.like_count}",
                                    style = TextStyle(
                                        fontSize = getSpa(22), lineHeight = getSpa(22), color = Color(0xFF8F8F8F)
                                    )
                                )
                            }
                            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                                Image(
                                    painterResource(R.mipmap.qsc_doctor_yiq_icon_comment),
                                    contentDescription = null,
                                    modifier = Modifier.width(getW(28)),
                                    contentScale = ContentScale.FillWidth
                                )
                                WSpace(getW(12))
                                Text(
                                    "${item.post_info?.comment_count}",
                                    style = TextStyle(
                                        fontSize = getSpa(22), lineHeight = getSpa(22), color = Color(0xFF8F8F8F)
                                    )
                                )
                            }
                            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                                Image(
                                    painterResource(R.mipmap.qsc_doctor_yiq_icon_collect),
                                    contentDescription = null,
                                    modifier = Modifier.width(getW(28)),
                                    contentScale = ContentScale.FillWidth
                                )
                                WSpace(getW(12))
                                Text(
                                    "${item.post_info?.collect_count}",
                                    style = TextStyle(
                                        fontSize = getSpa(22), lineHeight = getSpa(22), color = Color(0xFF8F8F8F)
                                    )
                                )
                            }
                        }
                        // created_at falls back to "" before it is passed to extractDatePart.
                        val s = extractDatePart(item.post_info?.created_at.orEmpty())
                        Text(
                            s, style = TextStyle(
                                fontSize = getSpa(22), color = Color(0xFF8F8F8F)
                            )
                        )
                    }
                }
            }
        }
    }
}


@Composable
fun VoteArea(voteInfo: VoteInfo, onVote: (VoteOption) -> Unit) {

    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
        // The total sums the counts of all options, not just the two shown. When options is null
        // the total falls back to 1, but take is then null as well, so nothing is drawn.
        val total = voteInfo.options?.sumOf { it.count } ?: 1
        // At most the first two options are drawn, with getW(24) between them.
        val take = voteInfo.options?.take(2)
        take?.forEachIndexed { index, op ->
            if (index > 0) {
                HSpace(getW(24))
            }
            // The percentage uses integer division, which rounds down. With counts [3, 5, 2] the
            // total is 10, so the two bars show 30 and 50, and they need not add up to 100. A
            // total of 0 gives 0 instead of dividing by zero.
            val percent = if (total == 0) 0 else op.count * 100 / total

            VoteItem(
                name = op.option,
                count = op.count,
                percentOf100 = percent,
                isSelected = op.has_voted == true,
                onToggle = {
                    onVote(op)
                })
        }
    }
}

/**
 * Draws one option as a rounded grey track with a fill bar proportional to its percentage. Text
 * and color change when isSelected is true, and a tap anywhere on the item calls onToggle.
 */
@Composable
fun VoteItem(
    name: String, count: Int, percentOf100: Int, isSelected: Boolean, onToggle: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth().height(getW(80)).clip(RoundedCornerShape(getW(8)))
            .background(Color(0xFFF4F5F7))
            .clickable { onToggle() }
    ) {
        // The percentage becomes a width fraction, for example 30 becomes 0.3. fillMaxWidth only
        // accepts fractions from 0 to 1, which holds for VoteArea's results when all counts are
        // non-negative.
        val w = percentOf100.toFloat() / 100f
        // The fill bar is declared before the Row, so it is drawn behind the option text. A
        // selected option uses a tinted fill instead of grey.
        Box(
            modifier = Modifier.fillMaxHeight().fillMaxWidth(w).background(
                Color(if (isSelected) 0xFFDBF7F6 else 0xFFEBEDF0)
            )
        )
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When selected, color applies to the option name and color2 to the count, and both
            // use the same green. When unselected the name is dark grey and the count is light
            // grey.
            val color = if (isSelected) Color(0xFF08A394) else Color(0xFF333333)
            val color2 = if (isSelected) Color(0xFF08A394) else Color(0xFFAAAAAA)
            WSpace(getW(30))
            // The name is capped at getW(450) and cut with an ellipsis, so a long option cannot
            // push the count off the row.
            Text(
                name,
                modifier = Modifier.widthIn(max = getW(450)),
                style = TextStyle(
                    fontSize = getSpa(28), color = color
                ),
                overflow = TextOverflow.Ellipsis
            )
            WSpace(getW(30))
            // The weighted middle Box takes all space left between the name and the count, which
            // keeps the count at the right end.
            Box(Modifier.fillMaxHeight().weight(1f).visible(isSelected), contentAlignment = Alignment.Center) {
                Image(
                    painterResource(R.mipmap.qsc_doctor_yiq_vote_check),
                    contentDescription = null,
                    modifier = Modifier.size(getW(36)).visible(false),
                    contentScale = ContentScale.FillBounds
                )
            }
            WSpace(getW(30))
            // A negative count is shown as an empty string, and zero and above are shown as
            // digits.
            val s = if (count < 0) "" else count.toString()
            Text(
                s, modifier = Modifier, style = TextStyle(
                    fontSize = getSpa(28),
                    color = color2,
                ), textAlign = TextAlign.End
            )
            WSpace(getW(30))
        }
    }
}


// --------------------------- Preview ---------------------------
@Composable
fun YQIndexPagePreview() {
    // The preview content is wrapped in the app theme.
    QsDoctorTheme {
        YQIndexPagePreviewContent()
    }
}

// The sample vote of the index feed, as the preview shows it.
@Composable
fun YQIndexPagePreviewContent() {
    // Only a VoteArea is rendered here, on a white padded column, with mockVoteInfo as its data
    // and YiQIndexVoteOptionNoOpA as its tap handler.
    Column(Modifier.fillMaxWidth().background(Color.White).padding(getW(30))) {
        VoteArea(mockVoteInfo, YiQIndexVoteOptionNoOpA)
    }
}
