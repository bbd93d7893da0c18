package com.evrovo.qsdoctor.feature.index

import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.theme.primaryColor

// 下拉刷新的指示器
internal val indexPageIndicator: @Composable (PullToRefreshState) -> Unit =
    { pullRefreshState ->
        PullToRefreshDefaults.Indicator(
            state = pullRefreshState,
            color = primaryColor,
        )
    }
