package com.evrovo.qsdoctor.feature.videotask.task

import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.theme.primaryColor

// Pull-to-refresh indicator of the task detail page.
internal val taskDetailPageLambda1: @Composable (PullToRefreshState) -> Unit = { pullRefreshState ->
    PullToRefreshDefaults.Indicator(state = pullRefreshState, color = primaryColor)
}
