/*
 * Renders the colleague feed as a lazy list of cards read from the view model's dataList, with
 * pull-to-refresh on top and automatic paging at the bottom. Pulling sets the refresh state, which
 * triggers vm.getData() and then clears itself, while the last row becoming visible calls
 * vm.loadMore(). Both hooks stay in composition whatever showPage is, and only the visible UI
 * depends on it. Each row passes follow taps to the item composable, which either sets followId or
 * calls getFollowDo with the home view model.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.DefineClickable
import com.evrovo.qsdoctor.widgets.OnLastItemVisible
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TopBar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YiQColleaguePage(
    showPage : Boolean,
    vm: YiQColleagueVm = hiltViewModel<YiQColleagueVm>(),
    yiQuanHomeVm: YiQuanHomeVm
) {
    val state = rememberLazyListState()
    val pullState = rememberPullToRefreshState()
    
    // Keyed on isRefreshing, so the effect restarts whenever the flag flips, and its body only
    // acts on the true edge. The indicator is hidden as soon as vm.getData() returns.
    LaunchedEffect(pullState.isRefreshing) {
        if (pullState.isRefreshing) {
            vm.getData()
            pullState.endRefresh()
        }
    }
    // This is registered before the showPage check, so paging stays wired to the list state even
    // while the page is hidden.
    com.evrovo.qsdoctor.widgets.OnLastItemVisible(state) {
        LOG.d("YiQMePage", "last item visible")
        vm.loadMore()
    }
    
    // Only the drawn UI is gated here, and the state and effects above persist across show and
    // hide.
    if(showPage) {
        StatusBarAutoReset("YiQColleaguePage", true, false, false)
        Box(Modifier.fillMaxWidth().background(Color.White)) {
            DefineClickable()
            Column(
                modifier = Modifier
                    .windowInsetsPadding(WindowInsets.statusBars),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TopBar(
                    imeText = "实名交流 · 专业共建",
                    backgroundColor = Color.Transparent,
                    onBack = { App.gvm().router()?.up() }
                )
                // The four identical stops give a flat grey fill. nestedScroll routes the list's
                // scroll at its top edge into pullState, which is what lets a downward pull start
                // a refresh.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(listOf(
                                0xffF5F5F5,
                                0xffF5F5F5,
                                0xffF5F5F5,
                                0xffF5F5F5).map { Color(it) })
                        )
                        .padding(vertical = getW(18))
                        .nestedScroll(pullState.nestedScrollConnection),
                    verticalArrangement = Arrangement.spacedBy(getW(20)),
                    state = state
                ) {
                    // Keys are the positions themselves, so a card's remembered state follows its
                    // slot rather than its data item when the list changes.
                    val count = vm.dataList.size
                    items(count, key = { it }) {
                        YiQColleagueItem(vm, yiQuanHomeVm, it)
                    }
                }
            }

            // Declared after the Column inside the Box, so it draws over the list. translationY
            // tracks verticalOffset, so the indicator slides down with the pull.
            PullToRefreshContainer(
                state = pullState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .graphicsLayer {
                        translationY = pullState.verticalOffset
                    },
                indicator = { state ->
                    PullToRefreshDefaults.Indicator(state = state)
                },
                containerColor = Color.White
            )
        }
    }
}


/**
 * One card of the colleague feed. Tapping the follow button of a followed user opens the
 * cancel-follow dialog of the home page (through followId); otherwise it follows.
 */
@Composable
fun YiQColleagueItem(vm: YiQColleagueVm, yiQuanHomeVm: YiQuanHomeVm, index: Int) {
    // index comes from items(count) in the page, so it lies within dataList's size at the time of
    // that composition.
    val item = vm.dataList[index]
    WaterfallItem(
        Modifier.padding(horizontal = getW(30)), item, index, "tonghang",
        onTapGz = { uuid ->
            if (item.user_recommend_info?.is_follow == true) {
                vm.followId.value = uuid
            } else {
                vm.getFollowDo(uuid, yiQuanHomeVm)
            }
        },
        onVote = WaterfallItemVoteOptionNoOp
    )
}

@Preview
@Composable
fun testpre() {
    // The theme wraps no content, so the preview renders nothing.
    QsDoctorTheme {
    }
}
