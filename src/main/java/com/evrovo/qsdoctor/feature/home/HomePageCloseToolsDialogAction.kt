/*
 * Closes the tools dialog by setting indexToolsDialog on App.gvm() to false.
 */
package com.evrovo.qsdoctor.feature.home

import com.evrovo.qsdoctor.App

object HomePageCloseToolsDialogAction : () -> Unit {
    override fun invoke() {
        App.gvm().indexToolsDialog.value = false
    }
}
