/*
 * Defines the message page's composable lambdas. The first draws the pull-to-refresh indicator in
 * the primary color. The second draws a small rounded bar pinned to the bottom center of its Box
 * and lifted upward by a negative y offset. The third renders the message list area, fed with mock
 * message items. The first two capture nothing, while the third creates its own list and refresh
 * state.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.evrovo.qsdoctor.repo.remote.model.mockMessageItem
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.roundedBackground

/**
 * 消息页下拉刷新指示器。对应 [YiQMessgePage] 中
 * [androidx.compose.material3.pulltorefresh.PullToRefreshDefaults.Indicator] 的 lambda：
 * 用主色指示圈展示下拉中/刷新中状态。无外部捕获，每次返回同一实例。
 */
internal val messageLambda1: @Composable (PullToRefreshState) -> Unit = {
    PullToRefreshDefaults.Indicator(
        state = it,
        color = primaryColor
    )
}

// 标签栏底部居中的圆角指示条
internal val messageLambda2: @Composable BoxScope.(Int) -> Unit = {
    Box(
        modifier = Modifier
            .width(60.getW())
            .height(6.getW())
            .offset(y = (-10).getW())
            .roundedBackground(
                Color(0xFF08A394),
                3.getW()
            )
            .align(Alignment.BottomCenter)
    )
}

/**
 * 消息页列表的占位内容，使用模拟消息数据。
 */
internal val messageLambda3 = @Composable {
    // Both states are remembered inside this lambda, so each place it is composed keeps its own
    // scroll position across recompositions.
    val lazyListState = rememberLazyListState()
    // This refresh state is separate from any state held by the page itself, so pulling here only
    // affects this list area.
    val pullRefreshState = rememberPullToRefreshState()
    // The click handler is empty, so tapping a message item in this list has no effect.
    YiQMessageListArea(
        lazyListState = lazyListState,
        pullRefreshState = pullRefreshState,
        items = mockMessageItem,
        onClick = {

        },
    )

}
