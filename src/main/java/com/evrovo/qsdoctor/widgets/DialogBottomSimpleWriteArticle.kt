/*
 * Handles the article-writing entry. It hides indexToolsDialog, opens the science-articles web
 * page with content_type=1 with login required, and emits a click event.
 */
package com.evrovo.qsdoctor.widgets

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.utils.sensors

internal object DialogBottomSimpleWriteArticle : () -> Unit {
    override fun invoke() {
        App.gvm().indexToolsDialog.value = false
        App.gvm().router()?.nav(
            id = WebV2PageDestination(
                url = "https://doctor.example/doctor-app/medical-tools/science-articles?content_type=1&rc=jk.ylqs.home.250111.page.dr",
            ),
            checkLogin = true
        )
        // The event name, element and page id match the other tool actions; only but_name differs
        // here.
        sensors(
            "\$WebClick",
            "button_medical_tools_bottom_popup_content",
            "h5_pop_jk_medical_tools_bottom_popup_show",
            HomeTab.INDEX.type,
            mapOf("but_name" to "文章创作")
        )
    }
}
