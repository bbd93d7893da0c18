/*
 * Opens a web page through WebV2PageDestination, then hides the ZhuShou dialog, clears
 * hasDialogShow and logs DialogAppZhuShou5.
 */
package com.evrovo.qsdoctor.feature.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.utils.LOG

object HomePageOpenResearchAction : () -> Unit {
    override fun invoke() {
        // The navigation runs before the flags are reset. If router() is null, only the reset and
        // the log run.
        App.gvm().router()?.nav(WebV2PageDestination("https://d.medapp.example/doctor-app/agent/medical-research"))
        App.gvm().zhuShouDialogShow.value = false
        App.gvm().hasDialogShow = false
        LOG.d("HomePage", "DialogAppZhuShou5")
    }
}
