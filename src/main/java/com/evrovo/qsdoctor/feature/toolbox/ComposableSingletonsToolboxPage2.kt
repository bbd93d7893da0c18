/*
 * Holds one composable lambda that draws the default Material 3 pull-to-refresh indicator for the
 * state it receives.
 */
package com.evrovo.qsdoctor.feature.toolbox

import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.theme.primaryColor

/**
 * The indicator is tinted with primaryColor, the same as lambda_3 in
 * ComposableSingletonsToolboxPage.
 */
internal object ComposableSingletonsToolboxPage2 {
    // Pull-to-refresh indicator tinted with the app's primary color
    var lambda_1: @Composable (PullToRefreshState) -> Unit =
        { pullRefreshState: PullToRefreshState ->
            PullToRefreshDefaults.Indicator(
                state = pullRefreshState,
                color = primaryColor
            )
        }
}
