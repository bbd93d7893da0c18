/*
 * Supplies the toolbox page's composable lambdas as shared values. lambda_2 draws a white top bar
 * and passes lambda_1, the centered toolbox title, as its content. lambda_3 draws a
 * pull-to-refresh indicator for whatever state the caller passes in. All three are vars, so
 * assigning a new lambda changes what later callers receive.
 */
package com.evrovo.qsdoctor.feature.toolbox

import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.widgets.TopBar

/**
 * Because these lambdas live in an object, each is created once and remains the same instance
 * until it is reassigned.
 */
internal object ComposableSingletonsToolboxPage {
    // Centered toolbox title shown in the top bar
    var lambda_1: @Composable () -> Unit =
        {
            Text(
                stringResource(R.string.toolbox_title),
                style = TextStyle(
                    color = Color(4281545523),
                    fontSize = getSpa(32f),
                    fontWeight = FontWeight(500),
                    textAlign = TextAlign.Center,
                    lineHeight = getSpa(45f)
                )
            )
        }

    /**
     * lambda_1 is read each time this lambda runs, not when it is created, so the bar shows
     * whatever title lambda is assigned at that moment.
     */
    var lambda_2: @Composable () -> Unit =
        {
            TopBar(
                backgroundColor = Color(0xFFFFFFFF),
                content = lambda_1
            )
        }

    // Pull-to-refresh indicator tinted with the app's primary color
    var lambda_3: @Composable (PullToRefreshState) -> Unit =
        { pullRefreshState: PullToRefreshState ->
            PullToRefreshDefaults.Indicator(
                state = pullRefreshState,
                color = primaryColor
            )
        }
}
