/*
 * Builds the YiQuan message screen from YiQMessageVm state: a top bar, a two-tab bar and, for the
 * selected tab, a lazy list under a pull-to-refresh indicator. The tab lives in vm.tabIndex as a
 * YiQMessageTab, and the tab bar converts it to and from its ordinal. Both lists share one
 * PullToRefreshState, so a pull in either tab triggers the same vm.getMessage call. The
 * interactive tab also pages through OnLastItemVisible with vm.loadMoreSendComment. Row content
 * and keys come from item lambdas defined outside these functions.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import com.evrovo.qsdoctor.repo.remote.model.YQMessageItem
import com.evrovo.qsdoctor.repo.remote.model.YQMessageSendCommentItem
import com.evrovo.qsdoctor.utils.TimestampConverter
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.CircleImage
import com.evrovo.qsdoctor.widgets.ClickableMessageText
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.OnLastItemVisible
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TabBar
import com.evrovo.qsdoctor.widgets.TopBar
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground

/**
 * The "消息" tab of the YiQuan home (and its own destination). System notifications list the
 * message groups; tapping one marks it read and refreshes the red dot. Interactive notifications
 * list the user's sent comments, page by page; tapping one opens its post. Pulling down reloads
 * both.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YiQMessagePage(showPage: Boolean = true, vm: YiQMessageVm = hiltViewModel()) {
    // Each tab has its own scroll state. Both are remembered here, outside the showPage check, so
    // hiding the page or switching tabs keeps each list's position.
    val lazyListState = rememberLazyListState()
    val commentListState = rememberLazyListState()
    // One refresh state serves both lists. Only the selected list is composed, so only that list
    // feeds its nested scroll.
    val pullRefreshState = rememberPullToRefreshState()

    // Keyed on isRefreshing, the effect restarts on every change but acts only when refreshing
    // turns true. endRefresh runs right after vm.getMessage returns, and that hides the indicator.
    LaunchedEffect(pullRefreshState.isRefreshing) {
        if (pullRefreshState.isRefreshing) {
            vm.getMessage()
            pullRefreshState.endRefresh()
        }
    }

    // Watches commentListState to call vm.loadMoreSendComment. It is set up even while showPage is
    // false.
    OnLastItemVisible(commentListState) {
        vm.loadMoreSendComment()
    }

    // When hidden, the page draws nothing but keeps its remembered states and the effects above.
    if (showPage) {
        StatusBarAutoReset("YiQMessagePage", true)
        Column(
            Modifier
                .fillMaxSize()
                .background(Color.White)
                .windowInsetsPadding(WindowInsets.statusBars)
        ) {
            TopBar(title = "消息", backgroundColor = Color.White, onBack = YiQGoUp)
            // The bar index is the enum ordinal, and a tap maps the index back through
            // YiQMessageTab.entries. The titles therefore follow entries order; tapping index 1
            // selects the second entry.
            TabBar(
                modifier = Modifier.fillMaxWidth().padding(horizontal = getW(30)),
                index = vm.tabIndex.value.ordinal,
                titles = YiQMessageTab.entries.map { it.title },
                indicator = messageLambda2,
                onItemClick = { vm.tabIndex.value = YiQMessageTab.entries[it] }
            )
            // Only the selected tab's list is composed; the other list's LazyListState keeps its
            // position meanwhile.
            when (vm.tabIndex.value) {
                // A missing messageData2 or list renders as an empty list with only the top
                // spacer. Taps go to the handler built by YiQMessageRefresh(vm).
                YiQMessageTab.SYS_NOTIFY -> YiQMessageListArea(
                    lazyListState = lazyListState,
                    pullRefreshState = pullRefreshState,
                    items = vm.messageData2.value?.list ?: emptyList(),
                    onClick = YiQMessageRefresh(vm),
                )

                YiQMessageTab.INTERACTIVE_NOTIFY -> {
                    // The tip row appears only when getTipText returns a non-empty string. It is
                    // read again on every recomposition of this tab.
                    val tip = vm.getTipText()
                    if (tip.isNotEmpty()) {
                        TipTextArea(tip)
                    }
                    // Navigates to WebV4PageDestination with the post id from the tapped comment
                    // appended. An empty id still navigates, and nothing happens without a router.
                    YiQMessageListArea1(
                        lazyListState = commentListState,
                        pullRefreshState = pullRefreshState,
                        data = vm.dataList11,
                        onClick = { postsId ->
                            App.gvm().router()?.nav(
                                WebV4PageDestination("https://m.app.example/post/detail?id=$postsId")
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * The certification tip above the interactive notifications; "去认证>" opens the certification
 * page.
 */
@Composable
private fun TipTextArea(text: String) {
    // The first padding sits outside the rounded background and the second inside it. The tinted
    // box is inset by 30 horizontally and 20 vertically, its content is inset a further 20, and
    // the box has a fixed height of 112, all in getW units.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = getW(30), vertical = getW(20))
            .roundedBackground(Color(0xFFFFF3E3), getW(6))
            .padding(horizontal = getW(20))
            .height(getW(112)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.mipmap.doctor_yiq_me_tip),
            contentDescription = null,
            modifier = Modifier.size(getW(40)),
            contentScale = ContentScale.FillBounds
        )
        WSpace(getW(20))
        // The link phrase is appended to the text and also named in clickTexts, so the two strings
        // must match. TipTextAreaCertLambda handles the phrase and TipTextAreaIntLambda1 the row's
        // general click. At two lines, a long tip can push the phrase out of view.
        ClickableMessageText(
            fullText = text + "去认证>",
            maxLines = 2,
            style = TextStyle(color = Color(0xFFF48A23), fontSize = getSpa(24), lineHeight = getSpa(36)),
            clickTexts = listOf("去认证>"),
            lightColor = Color(0xFFF48A23),
            onTextClick = TipTextAreaCertLambda,
            onClick = TipTextAreaIntLambda1
        )
    }
}

/**
 * The system notification list with its pull-to-refresh indicator. onClick gets the tapped
 * message's uuid.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YiQMessageListArea(
    lazyListState: LazyListState,
    pullRefreshState: PullToRefreshState,
    items: List<YQMessageItem>,
    onClick: (String) -> Unit,
) {
    // The indicator is drawn over the top of the list and moved by verticalOffset in
    // graphicsLayer, so it slides down without re-laying out the list.
    Box(Modifier.fillMaxSize()) {
        // nestedScroll passes the list's scroll at the top to pullRefreshState, which is how a
        // pull starts a refresh.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = getW(30))
                .nestedScroll(pullRefreshState.nestedScrollConnection),
            state = lazyListState,
        ) {
            // The spacer is item 0 in lazyListState's indices, so data rows start at index 1
            // there.
            item { HSpace(getW(30)) }
            val itemContent = YiQMessageListAreaItemLambda(items, onClick)
            // Keys come from YiQMessageListAreaIndexLambda. LazyColumn throws on duplicate keys,
            // so each key must be unique within the list.
            items(items.size, key = YiQMessageListAreaIndexLambda) { itemContent(this, it) }
        }
        PullToRefreshContainer(
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .graphicsLayer { translationY = pullRefreshState.verticalOffset },
            indicator = messageLambda1,
            containerColor = Color.White
        )
    }
}

/**
 * The user's sent comments with the same pull-to-refresh indicator. onClick gets the post id of
 * the tapped comment.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YiQMessageListArea1(
    lazyListState: LazyListState,
    pullRefreshState: PullToRefreshState,
    data: List<YQMessageSendCommentItem>,
    onClick: (String) -> Unit,
) {
    // Same structure as YiQMessageListArea, with the sent-comment list and its own item and key
    // lambdas.
    Box(Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = getW(30))
                .nestedScroll(pullRefreshState.nestedScrollConnection),
            state = lazyListState,
        ) {
            item { HSpace(getW(30)) }
            val itemContent = YiQMessageListArea1ItemLambda(data, onClick)
            // As above, the keys from YiQMessageListArea1IndexLambda must be unique, or LazyColumn
            // throws.
            items(data.size, key = YiQMessageListArea1IndexLambda) { itemContent(this, it) }
        }
        PullToRefreshContainer(
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .graphicsLayer { translationY = pullRefreshState.verticalOffset },
            indicator = messageLambda1,
            containerColor = Color.White
        )
    }
}

/**
 * One message group: avatar, name, time, the latest content and a red dot while it has news.
 * onClick gets the message uuid.
 */
@Composable
fun MessageItem(modifier: Modifier, info: YQMessageItem, onClick: (String) -> Unit) {
    // A null uuid passes an empty string to onClick rather than skipping the call.
    Row(
        modifier = modifier.clickable { onClick(info.uuid ?: "") },
        verticalAlignment = Alignment.Top
    ) {
        Box {
            CircleImage(Modifier, getW(80), info.user_info?.avatar ?: "")
            // has_new must be exactly true; a null or false value shows no dot.
            if (info.has_new == true) {
                Box(
                    Modifier
                        .size(getW(16))
                        .clip(CircleShape)
                        .background(Color.Red)
                        .align(Alignment.TopEnd)
                )
            }
        }
        WSpace(getW(24))
        // weight(1f) gives the text column the width left after the avatar. The name's own weight
        // leaves the time its natural width, so a long name ellipsizes instead of pushing the time
        // out.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = info.user_info?.name ?: "",
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(color = Color(0xFF252830), fontSize = getSpa(30), fontWeight = FontWeight.SemiBold)
                )
                WSpace(getW(20))
                // A null time is converted as 0.
                Text(
                    text = TimestampConverter.convertToDateString(info.time ?: 0L),
                    style = TextStyle(color = Color(0xFF8F8F8F), fontSize = getSpa(22))
                )
            }
            HSpace(getW(10))
            Text(
                text = info.content ?: "",
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(color = Color(0xFF666666), fontSize = getSpa(26), lineHeight = getSpa(36))
            )
        }
    }
}

/**
 * One sent comment: the commenter, time, the comment and a preview of the post (its first image,
 * else its text). onClick gets the post id.
 */
@Composable
fun MessageItem1(modifier: Modifier, info: YQMessageSendCommentItem, onClick: (String) -> Unit) {
    // A null posts_id gives onClick an empty string.
    Row(
        modifier = modifier.clickable { onClick(info.posts_id?.toString() ?: "") },
        verticalAlignment = Alignment.Top
    ) {
        CircleImage(Modifier, getW(80), info.user_info?.avatar ?: "")
        WSpace(getW(24))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            Text(
                text = info.user_info?.name ?: "",
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(color = Color(0xFF252830), fontSize = getSpa(30), fontWeight = FontWeight.SemiBold)
            )
            HSpace(getW(4))
            // The time is widened with toLong, and a null time becomes 0.
            Text(
                text = TimestampConverter.convertToDateString(info.time?.toLong() ?: 0L),
                style = TextStyle(color = Color(0xFF8F8F8F), fontSize = getSpa(22))
            )
            HSpace(getW(12))
            Text(
                text = info.content ?: "",
                style = TextStyle(color = Color(0xFF333333), fontSize = getSpa(28), lineHeight = getSpa(42))
            )
        }
        WSpace(getW(20))
        // The preview prefers the first image and falls back to the post text. With neither, no
        // preview is drawn and only the 20 spacer remains.
        if (!info.posts_first_image.isNullOrEmpty()) {
            NetImage(
                url = info.posts_first_image ?: "",
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(getW(80)).clip(RoundedCornerShape(getW(8)))
            )
        } else if (!info.posts_content.isNullOrEmpty()) {
            // The text preview is confined to an 80 square and at most two lines, with a line
            // height equal to its font size.
            Text(
                text = info.posts_content ?: "",
                modifier = Modifier.size(getW(80)),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(color = Color(0xFF999999), fontSize = getSpa(20), lineHeight = getSpa(20))
            )
        }
    }
}

/** A sent comment, drawn as [MessageItem1]. */
@Composable
fun MessageItem2(modifier: Modifier, info: YQMessageSendCommentItem, onClick: (String) -> Unit) {
    // Delegates unchanged, so this variant looks and behaves exactly like MessageItem1.
    MessageItem1(modifier, info, onClick)
}

/** A sent comment, drawn as [MessageItem1]. */
@Composable
fun MessageItem3(modifier: Modifier, info: YQMessageSendCommentItem, onClick: (String) -> Unit) {
    // Delegates unchanged, so this variant looks and behaves exactly like MessageItem1.
    MessageItem1(modifier, info, onClick)
}
