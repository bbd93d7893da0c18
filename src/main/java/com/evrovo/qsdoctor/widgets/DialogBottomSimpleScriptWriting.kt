/*
 * Handles the script-writing entry of the tools bottom sheet. It closes indexToolsDialog, opens
 * the science-articles web page with content_type=2 behind a login check, and records the click.
 */
package com.evrovo.qsdoctor.widgets

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.utils.sensors

internal object DialogBottomSimpleScriptWriting : () -> Unit {
    override fun invoke() {
        App.gvm().indexToolsDialog.value = false
        // This is the same page the article-writing action opens, except that content_type is 2
        // here instead of 1.
        App.gvm().router()?.nav(
            id = WebV2PageDestination(
                url = "https://doctor.example/doctor-app/medical-tools/science-articles?content_type=2&rc=jk.ylqs.home.250111.page.dr",
            ),
            checkLogin = true
        )
        sensors(
            "\$WebClick",
            "button_medical_tools_bottom_popup_content",
            "h5_pop_jk_medical_tools_bottom_popup_show",
            HomeTab.INDEX.type,
            mapOf("but_name" to "脚本创作")
        )
    }
}
