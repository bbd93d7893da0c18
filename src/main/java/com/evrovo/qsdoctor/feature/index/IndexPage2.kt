package com.evrovo.qsdoctor.feature.index

import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.valOrEmpty

// 下拉刷新的指示器
internal val indexPage2Indicator: @Composable (PullToRefreshState) -> Unit =
    { pullRefreshState ->
        PullToRefreshDefaults.Indicator(
            state = pullRefreshState,
            color = primaryColor,
        )
    }

/**
 * Reads scanResult only once, when called, so it must run after the scan text has been written
 * into that state.
 */
suspend fun handleScanResult(vm: IndexVm, scanResult: MutableState<String>) {
    // 扫码结果通过 scanResult 状态传递到这里
    vm.gvm.qrCode(scanResult.value.valOrEmpty())
}
