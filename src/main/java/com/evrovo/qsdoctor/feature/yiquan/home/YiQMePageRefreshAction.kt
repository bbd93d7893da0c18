/*
 * Refreshes user info through the global yqHomeVm and ignores its index; nothing happens when
 * yqHomeVm is null.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

internal class YiQMePageRefreshAction(
    private val vm: YiQMeVm,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        App.gvm().yqHomeVm?.let { homeVm ->
            vm.refreshUserInfo(homeVm)
            // Only stored here, not run: floatButtonClick fires when afterCallBack is later
            // invoked, unless YiQMePageAction11 clears it first.
            App.gvm().afterCallBack = {
                vm.floatButtonClick(homeVm)
            }
        }
    }
}
