/*
 * Decides what a follow tap does for the given uid based on the view model's userInfo; when
 * userInfo is null or is_follow is not true, the tap goes straight to getFollowDo.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal class YiQMePageFollowAction(
    private val vm: YiQMeVm,
) : (String) -> Unit {
    override fun invoke(uid: String) {
        // Already following: ask for confirmation before unfollowing
        if (vm.userInfo.value?.is_follow == true) {
            vm.yiQuanCancelDialog.value = true
        } else {
            vm.getFollowDo(uid)
        }
    }
}
