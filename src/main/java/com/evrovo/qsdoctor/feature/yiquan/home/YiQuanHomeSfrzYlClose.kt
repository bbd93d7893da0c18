/*
 * Sets yiQuanSFRZDialog_yl_ing to false; unlike YiQuanHomeYlSfrzClose it leaves afterCallBack as
 * it is.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

internal object YiQuanHomeSfrzYlClose : () -> Unit {
    override fun invoke() {
        App.gvm().yiQuanSFRZDialog_yl_ing.value = false
    }
}
