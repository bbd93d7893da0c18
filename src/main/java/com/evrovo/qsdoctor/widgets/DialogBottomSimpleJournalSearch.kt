/*
 * Runs the journal-search entry of the tools bottom sheet. It clears indexToolsDialog, opens a
 * fixed journal-list web page with checkLogin set, and then sends a click event.
 */
package com.evrovo.qsdoctor.widgets

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.utils.sensors

internal object DialogBottomSimpleJournalSearch : () -> Unit {
    override fun invoke() {
        App.gvm().indexToolsDialog.value = false
        // When router() is null, navigation is skipped, yet the dialog flag is already cleared and
        // tracking still runs.
        App.gvm().router()?.nav(
            WebV2PageDestination(
                url = "https://doctor.example/doctor-app/journal/list?rc=jk.ylqs.home.250111.page.dr",
            ),
            checkLogin = true
        )
        sensors(
            "\$WebClick",
            "button_medical_tools_bottom_popup_content",
            "h5_pop_jk_medical_tools_bottom_popup_show",
            HomeTab.INDEX.type,
            mapOf("but_name" to "期刊查找")
        )

    }

}
