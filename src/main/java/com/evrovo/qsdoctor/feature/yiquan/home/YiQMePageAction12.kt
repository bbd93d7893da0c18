/*
 * Hides the dialog driven by the global yiQuanSFRZDialogFB flag, without navigating anywhere.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

internal object YiQMePageAction12 : () -> Unit {
    override fun invoke() {
        App.gvm().yiQuanSFRZDialogFB.value = false
    }
}
