/*
 * Opens a web page through WebV2PageDestination when App.gvm().router() is non-null, then hides
 * the ZhuShou dialog and clears hasDialogShow.
 */
package com.evrovo.qsdoctor.feature.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.utils.LOG

object HomePageOpenInterpretAction : () -> Unit {
    override fun invoke() {
        // A null router skips only the navigation; the dialog flags below are reset either way.
        App.gvm().router()?.nav(WebV2PageDestination("https://d.medapp.example/doctor-app/agent/doc-interpret-assistant"))
        App.gvm().zhuShouDialogShow.value = false
        App.gvm().hasDialogShow = false
        LOG.d("HomePage", "DialogAppZhuShou4")
    }
}
