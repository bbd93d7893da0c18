package com.evrovo.qsdoctor.feature.videotask.task

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.theme.pageTitleInverseColor
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.widgets.TopBar

// Top bar of the status confirm page.
internal val statusConfirmPageLambda1: @Composable () -> Unit = {
    TopBar(
        title = "提交结果",
        titleColor = pageTitleInverseColor,
        backgroundColor = primaryColor
    )
}
