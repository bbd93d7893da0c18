/*
 * Installs a YiQuanHomeAfterCallBack as the global afterCallBack, then asks yiQMeVm to refresh
 * user info.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

internal class YiQuanHomeRefresh(
    private val yiQMeVm: YiQMeVm,
    private val vm: YiQuanHomeVm,
) : () -> Unit {
    override fun invoke() {
        // Assigned before the refresh call, so it is in place when refreshUserInfo starts.
        App.gvm().afterCallBack = YiQuanHomeAfterCallBack(yiQMeVm, vm)
        yiQMeVm.refreshUserInfo(vm)
    }
}
