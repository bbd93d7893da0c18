/*
 * Hides the dialog driven by the global yiQuanSFRZDialog_yl_ing flag when invoked.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

internal object YiQMePageAction15 : () -> Unit {
    override fun invoke() {
        App.gvm().yiQuanSFRZDialog_yl_ing.value = false
    }
}
