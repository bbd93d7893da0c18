/*
 * Shows a LazyColumn driven by a BaseViewState, drawing either the real rows or a single
 * placeholder item for the empty, loading or error case, with pull-to-refresh and load-more hooks.
 * A pull sets isRefreshing on the refresh state, which calls onRefresh. The caller then sends a
 * new state, and once that state is neither Loading nor ListLoading, the first effect ends the
 * refresh. ListLoading supplies its own row count and tells each row to draw as a placeholder,
 * while LoadingMore adds a progress bar over the bottom of the list.
 */
package com.evrovo.qsdoctor.feature.videotask.widgets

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
import com.evrovo.qsdoctor.widgets.trimClick

/**
 * 公共多状态列表容器
 * 支持：下拉刷新、自动加载更多、空状态占位、列表内加载提示
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MultiStateListContent(
    modifier: Modifier = Modifier,
    state: BaseViewState<*>,
    onLoadMore: (() -> Unit)? = null,
    onRefresh: (() -> Unit)? = null,
    refreshIndicator: (@Composable (PullToRefreshState) -> Unit)? = null,
    emptyBuilder: (@Composable () -> Unit)? = { EmptyContent { onRefresh?.invoke() } },
    loadingBuilder: (@Composable () -> Unit)? = { LoadingContent() },
    errorBuilder: (@Composable () -> Unit)? = { ErrorContent { onRefresh?.invoke() } },
    itemCount: Int = 0,
    itemBuilder: @Composable (Int, Boolean) -> Unit
) {
    val pullRefreshState = rememberPullToRefreshState()
    // The same listState is given to OnLastItemVisible and to the LazyColumn, so the load-more
    // check reads the scroll position that the list updates.
    val listState = rememberLazyListState()
    // 监听状态变化，管理刷新状态
    LaunchedEffect(state) {
        LOG.d("MultiStateContent:###", "LaunchedEffect state = $state")
        // This runs again for each new state value and only ends a refresh that is already active.
        // A new state that is still Loading or ListLoading keeps the indicator showing until a
        // later state arrives.
        if (pullRefreshState.isRefreshing) {
            if (state !is BaseViewState.Loading && state !is BaseViewState.ListLoading) {
                pullRefreshState.endRefresh()
            }
        }
    }

    // 1. 监听下拉行为
    // 当用户在顶部下拉时，pullRefreshState.isRefreshing 会变为 true，触发回调
    LaunchedEffect(pullRefreshState.isRefreshing) {
        // Keyed on isRefreshing, so onRefresh runs once each time the flag turns true, not on
        // every recomposition. When endRefresh sets it back to false, the effect reruns and does
        // nothing.
        if (pullRefreshState.isRefreshing) {
            onRefresh?.invoke()
        }
    }

    // 2. 传入 listState 自动处理加载更多
    OnLastItemVisible(listState, onLoadMore ?: {})

    // 3. 确定列表内容和数量
    // 如果是 ListLoading 状态，从状态中获取 count；否则使用传入的 itemCount
    val isPlaceholder = state is BaseViewState.ListLoading
    // For example, ListLoading with count 5 gives five placeholder rows whatever itemCount the
    // caller passed.
    val finalItemCount = if (state is BaseViewState.ListLoading) state.count else itemCount

    // 根据状态决定是显示数据列表，还是显示 Empty/Loading/Error 占位
    val displayContent = when {
        // Any positive count shows rows even when the state is Empty, Loading or Error. The state
        // picks a placeholder only when there are no rows.
        finalItemCount > 0 -> null // 有数据，显示列表
        state is BaseViewState.Empty -> emptyBuilder
        state is BaseViewState.Loading -> loadingBuilder
        state is BaseViewState.Error -> errorBuilder
        else -> {
            // Zero rows in any other state, such as a loaded but empty result, falls back to the
            // empty placeholder.
            if (finalItemCount == 0) {
                emptyBuilder
            } else {
                null
            }
        }
    }
    LOG.d("MultiStateContent:###", "$state | $finalItemCount ,isSK = $isPlaceholder, $displayContent")
    Box(contentAlignment = Alignment.TopStart) {
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .nestedScroll(pullRefreshState.nestedScrollConnection),
            state = listState
        ) {
            // If the chosen builder was passed as null, displayContent is null and the items
            // branch runs with no positive count, so the list is blank.
            if (displayContent != null) {
                // The placeholder is a list item rather than a sibling, so it stays inside the
                // nestedScroll list and can still be pulled to refresh.
                item(key = "fake") {
                    displayContent()
                }
            } else {
                // 有数据时渲染真实列表项
                items(
                    count = finalItemCount,
                    key = { it }
                ) { index ->
                    // 注入 isPlaceholder 状态，方便列表项内部区分加载态
                    itemBuilder(index, isPlaceholder)
                }
            }
        }

        // The bar sits in the Box on top of the list, not as a list item, so it shows at the
        // bottom whatever the scroll position.
        if (state is BaseViewState.LoadingMore) {
            LinearProgressIndicator(modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter), color = primaryColor)
        }
        // The translation is the pull offset, measured from the top of the Box.
        PullToRefreshContainer(
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .graphicsLayer {
                    // 使用 verticalOffset 控制位置：下拉时逐渐显示
                    translationY = pullRefreshState.verticalOffset
                },
            indicator = { state ->
                refreshIndicator?.invoke(state) ?: PullToRefreshDefaults.Indicator(
                    state = state,
                    color = primaryColor
                )
            }
        )
    }
}

/**
 * 空状态占位内容
 */
@Composable
fun EmptyContent(onRefresh: (() -> Unit)?) {
    // The whole 200 dp box is the retry target. With a null callback, a click does nothing.
    Box(
        modifier = Modifier
            .height(200.dp) // 给一个固定高度保证居中感
            .fillMaxWidth()
            .padding(16.dp)
            .trimClick { onRefresh?.invoke() },
        contentAlignment = Alignment.Center
    ) {
        Icon(Icons.Default.Refresh, "Refresh")
    }
}

/**
 * 列表初始加载占位
 */
@Composable
fun LoadingContent() {
    Box(
        modifier = Modifier
            .height(200.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Unlike the empty and error boxes, this one has no click handler, so there is no retry
        // while loading.
        CircularProgressIndicator(
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 4.dp
        )
    }
}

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
        // Built the same way as EmptyContent, including the retry through onRefresh; the red tint
        // is the only visual difference.
        Icon(Icons.Default.Refresh, "Refresh", tint = Color.Red)
    }
}
