/*
 * Opens the page at homeDialogInfo's jumpurl, then clears zhuShouDialogShow so the dialog hides.
 */
package com.evrovo.qsdoctor.widgets

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination

private object DialogAppZhuShouOpenPage : () -> Unit {
    override fun invoke() {
        // A null router skips navigation but the flag still clears; a missing jumpurl sends an
        // empty URL.
        App.gvm().router()
            ?.nav(id = WebV2PageDestination(App.gvm().homeDialogInfo.value?.jumpurl ?: ""))
        App.gvm().zhuShouDialogShow.value = false
    }

}
