/*
 * Sets the global yiQuanSFRZDialogFB flag to false and touches nothing else.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

internal object YiQuanHomeSfrzFbClose : () -> Unit {
    override fun invoke() {
        App.gvm().yiQuanSFRZDialogFB.value = false
    }
}
