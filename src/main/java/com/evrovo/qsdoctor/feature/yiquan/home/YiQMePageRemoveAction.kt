/*
 * Passes the received postId straight to the view model's deletePost.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal class YiQMePageRemoveAction(
    private val vm: YiQMeVm,
) : (Int) -> Unit {
    override fun invoke(postId: Int) {
        vm.deletePost(postId)
    }
}
