/*
 * For a given uuid, calls refreshItem on vm, then refreshRedDot, in that order.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal class YiQMessageRefresh(private val vm: YiQMessageVm) : (String) -> Unit {
    override fun invoke(uuid: String) {
        vm.refreshItem(uuid)
        vm.refreshRedDot()
    }
}
