/*
 * Holds two composable lambdas as properties of a nested object: one draws the pull-to-refresh
 * indicator for the state it is given in primaryColor, the other shows CheckReason with a fixed
 * set of four strings.
 */
package com.evrovo.qsdoctor.feature.workbench

import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evrovo.qsdoctor.theme.primaryColor

/**
 * Composable lambdas of the work page that capture nothing, kept as shared instances.
 */
@Suppress("UnusedReceiverParameter")
object ComposableSingletonsWorkPage {

    @Suppress("ObjectPropertyName")
    object WorkPageKt {

        /**
         * Takes the refresh state as its parameter, so the lambda needs no captured values.
         */
        internal val `lambda-1`: @Composable (PullToRefreshState) -> Unit =
            { pullRefreshState ->
                PullToRefreshDefaults.Indicator(
                    state = pullRefreshState,
                    color = primaryColor
                )
            }

        /**
         * Passes the empty Modifier, so any sizing comes from CheckReason itself.
         */
        internal val `lambda-2`: @Composable () -> Unit = {
            CheckReason(
                Modifier,
                arrayOf(
                    "资质认证审核中",
                    "未通过原因:请上传执业证书(盖章页、编码页、信息清晰可见)",
                    "查看资料",
                    "https://portal.example/register/detail"
                )
            )
        }

    }

}
