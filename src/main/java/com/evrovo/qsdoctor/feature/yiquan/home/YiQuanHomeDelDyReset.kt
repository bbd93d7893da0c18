/*
 * Writes -1 into the global yiQuanDelDyDialog int state, overwriting its previous value.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

internal object YiQuanHomeDelDyReset : () -> Unit {
    override fun invoke() {
        App.gvm().yiQuanDelDyDialog.intValue = -1
    }
}
