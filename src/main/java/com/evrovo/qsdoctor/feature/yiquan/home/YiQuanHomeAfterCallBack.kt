/*
 * Logs a debug line, then passes vm to yiQMeVm.floatButtonClick; YiQuanHomeRefresh stores one as
 * afterCallBack.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.utils.LOG

internal class YiQuanHomeAfterCallBack(
    private val yiQMeVm: YiQMeVm,
    private val vm: YiQuanHomeVm,
) : () -> Unit {
    override fun invoke() {
        LOG.d("YiQuanHomePage", "afterCallBack")
        yiQMeVm.floatButtonClick(vm)
    }
}
