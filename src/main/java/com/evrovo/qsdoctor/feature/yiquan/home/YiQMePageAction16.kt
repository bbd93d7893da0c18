/*
 * Hides the dialog driven by the global yiQuanSFRZDialog flag, without any navigation.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

internal object YiQMePageAction16 : () -> Unit {
    override fun invoke() {
        App.gvm().yiQuanSFRZDialog.value = false
    }
}
