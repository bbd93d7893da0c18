/*
 * Shows a pull-to-refresh LazyColumn whose body depends on a BaseViewState. Either it shows one
 * placeholder item (empty, loading or error), or it shows a number of rows: itemCount normally, or
 * state.count while ListLoading. Pulling the list sets the refresh state, which calls onRefresh.
 * The indicator is ended only when a later state is neither Loading nor ListLoading. onLoadMore is
 * handed to OnLastItemVisible on the list state, and LoadingMore draws a thin bar over the list
 * bottom. EmptyContent, LoadingContent and ErrorContent are the default 200dp placeholders, and
 * the empty and error ones call onRefresh when tapped.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp

import com.evrovo.qsdoctor.base.BaseViewState
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.LOG

/**
 * MultiStateListContent 多状态列表内容
 *
 * @param[state] 当前状态
 * @param[onRefresh] 刷新回调
 * @param[emptyBuilder] 空状态内容
 * @param[loadingBuilder] 加载状态内容
 * @param[errorBuilder] 错误状态内容
 * @param[itemBuilder] item构建器
 *
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MultiStateListContent(
    modifier: Modifier = Modifier,
    state: BaseViewState<*>,
    onLoadMore: (() -> Unit)? = null,
    onRefresh: (() -> Unit)? = null,
    refreshIndicator: (@Composable (state: PullToRefreshState) -> Unit)? = null,
    emptyBuilder: @Composable (() -> Unit)? = { EmptyContent { onRefresh?.invoke() } },
    loadingBuilder: @Composable (() -> Unit)? = { LoadingContent() },
    errorBuilder: @Composable (() -> Unit)? = { ErrorContent { onRefresh?.invoke() } },
    itemCount: Int =0,
    itemBuilder: @Composable (index: Int,isSk:Boolean) -> Unit,
) {
    val pullToRefreshState = rememberPullToRefreshState()
    val listState = rememberLazyListState()
    // Reruns on every new state. A Loading or ListLoading state keeps the indicator spinning, so a
    // refresh stops only once a result or failure state arrives.
    LaunchedEffect(state) {
        LOG.d("MultiStateContent:###", "LaunchedEffect state = $state")
        if (pullToRefreshState.isRefreshing) {
            if (state !is BaseViewState.Loading && state !is BaseViewState.ListLoading) {
                pullToRefreshState.endRefresh()
            }
        }
    }
    // Keyed on isRefreshing, so onRefresh fires once each time refreshing turns true, not on every
    // recomposition. Turning false does nothing here.
    LaunchedEffect(pullToRefreshState.isRefreshing) {
        if (pullToRefreshState.isRefreshing) {
            onRefresh?.invoke()
        }
    }
    // A missing onLoadMore becomes an empty lambda, so this call always gets a non-null callback.
    listState.OnLastItemVisible(onLoad = onLoadMore ?: {})
    // True only for ListLoading. It is passed as itemBuilder's second argument so rows can tell
    // placeholder rows from real data.
    val listIsSk = state is BaseViewState.ListLoading
    // item count
    val count = if (state is BaseViewState.ListLoading) state.count else itemCount
    // A positive count beats every state, so Error with itemCount 3 still shows three rows. With
    // count 0: Loading picks loadingBuilder, Error picks errorBuilder, and any other state falls
    // to emptyBuilder.
    val fakeBuilder = when {
        count > 0 -> null
        state is BaseViewState.Empty -> emptyBuilder
        state is BaseViewState.Loading -> loadingBuilder
        state is BaseViewState.Error -> errorBuilder
        count == 0 -> emptyBuilder
        else -> null
    }
    LOG.d("MultiStateContent:###", "$state | $count ,isSK = $listIsSk, $fakeBuilder")
    Box(contentAlignment = Alignment.TopStart) {
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .nestedScroll(pullToRefreshState.nestedScrollConnection),
            state = listState,
        ) {
            // A non-null builder yields a single item keyed "fake". If the chosen builder
            // parameter was passed as null, this falls through to count rows, which is nothing
            // when count is 0.
            fakeBuilder?.let {
                item("fake") {
                    it()
                }
            } ?: items(count = count,key =  { it}) {
                itemBuilder(it,listIsSk)
            }
        }

        // Drawn inside the Box after the list, so the bar sits on top of the last rows instead of
        // taking space.
        if (state is BaseViewState.LoadingMore)
            // 更多加载中
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = primaryColor,
            )

        // Placed last so it draws above the list. A given refreshIndicator fully replaces the
        // default indicator.
        PullToRefreshContainer(
            state = pullToRefreshState,
            modifier = Modifier.align(Alignment.TopCenter).graphicsLayer {
                // Moves the indicator down by the pull offset, measured from the Box top; an
                // offset of 120px draws it 120px below the Box top.
                translationY = pullToRefreshState.verticalOffset
            },
            indicator = { state ->
                refreshIndicator?.invoke(state) ?: PullToRefreshDefaults.Indicator(state =state,color = primaryColor)
            },
        )
    }
}

/**
 * The whole 200dp box is clickable through trimClick and calls onRefresh, which may be null.
 */
@Composable
fun EmptyContent(onRefresh: (() -> Unit)?) {
    Box(
        modifier = Modifier
            .height(200.dp)
            .fillMaxWidth()
            .padding(16.dp)
            .trimClick { onRefresh?.invoke() },
        contentAlignment = Alignment.Center
    ) {
        Icon(Icons.Default.Refresh, contentDescription = "Refresh")
    }
}

/**
 * Not clickable. It paints the theme background behind the spinner.
 */
@Composable
fun LoadingContent() {
    Box(
        modifier = Modifier
            .height(200.dp)
            .fillMaxWidth()
            .background(
                MaterialTheme.colorScheme.background
            )
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 4.dp
        )
    }
}

/**
 * The same tap-to-refresh box as EmptyContent, told apart only by the red icon tint.
 */
@Composable
fun ErrorContent(onRefresh: (() -> Unit)?) {
    Box(
        modifier = Modifier
            .height(200.dp)
            .fillMaxWidth()
            .padding(16.dp)
            .trimClick { onRefresh?.invoke() },
        contentAlignment = Alignment.Center
    ) {
        Icon(Icons.Default.Refresh, contentDescription = "Refresh", tint = Color.Red)
    }
}
