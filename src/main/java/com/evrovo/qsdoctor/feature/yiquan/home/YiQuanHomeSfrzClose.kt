/*
 * Sets the global yiQuanSFRZDialog flag to false and touches nothing else.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

internal object YiQuanHomeSfrzClose : () -> Unit {
    override fun invoke() {
        App.gvm().yiQuanSFRZDialog.value = false
    }
}
