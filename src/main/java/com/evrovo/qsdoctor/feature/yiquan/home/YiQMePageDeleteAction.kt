/*
 * Forwards the received index unchanged to the view model's deletePost call.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal class YiQMePageDeleteAction(
    private val vm: YiQMeVm,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        vm.deletePost(index)
    }
}
