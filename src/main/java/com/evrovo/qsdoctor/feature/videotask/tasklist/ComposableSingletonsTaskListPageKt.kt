/*
 * Declares a composable lambda that draws a top bar titled with the science task-type string over
 * the page body background color.
 */
package com.evrovo.qsdoctor.feature.videotask.tasklist

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.widgets.TopBar

internal val lambda1: @Composable () -> Unit =
    {
        TopBar(
            title = stringResource(R.string.duoer_page_title_task_type_science),
            backgroundColor = pageBodyBackgroundColor
        )
    }
