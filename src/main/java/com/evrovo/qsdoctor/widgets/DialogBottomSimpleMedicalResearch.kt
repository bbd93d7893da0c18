/*
 * Handles the medical-research entry of the tools bottom sheet. It hides indexToolsDialog, opens
 * the medical-research web page behind a login check, and logs a click.
 */
package com.evrovo.qsdoctor.widgets

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.utils.sensors

internal object DialogBottomSimpleMedicalResearch : () -> Unit {
    override fun invoke() {
        App.gvm().indexToolsDialog.value = false
        App.gvm().router()?.nav(
            WebV2PageDestination(
                url = "https://doctor.example/doctor-app/agent-qs/medical-research?rc=jk.ylqs.home.250111.page.dr",
            ),
            checkLogin = true
        )
        // All four tool actions share this event, element and page id, so only the but_name value
        // tells them apart.
        sensors(
            "\$WebClick",
            "button_medical_tools_bottom_popup_content",
            "h5_pop_jk_medical_tools_bottom_popup_show",
            HomeTab.INDEX.type,
            mapOf("but_name" to "实验方案设计")
        )
    }

}
