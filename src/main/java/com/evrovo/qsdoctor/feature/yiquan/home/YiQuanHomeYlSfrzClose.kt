/*
 * Hides yiQuanYLSFRZDialog and clears afterCallBack, so no stored callback is left after
 * dismissal.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

internal object YiQuanHomeYlSfrzClose : () -> Unit {
    override fun invoke() {
        App.gvm().yiQuanYLSFRZDialog.value = false
        App.gvm().afterCallBack = null
    }
}
