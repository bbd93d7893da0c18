package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.router.YiQuanHomeTab

/**
 * 以首页 tab 选中状态展示的壹圈主页底部栏 [YiQuanBottomBar]。
 */
internal val homeLambda1: @Composable () -> Unit = {
    YiQuanBottomBar(
        currentTab = YiQuanHomeTab.INDEX,
        onSelect = {},
    )
}
