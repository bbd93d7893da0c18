/*
 * Hides the yiQuanYLSFRZDialog flag and clears afterCallBack, discarding any follow-up such as the
 * one YiQMePageRefreshAction stores.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

internal object YiQMePageAction11 : () -> Unit {
    override fun invoke() {
        App.gvm().yiQuanYLSFRZDialog.value = false
        App.gvm().afterCallBack = null
    }
}
