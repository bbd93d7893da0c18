/*
 * Click handler that navigates to a fixed WebV2 page and then reports the click through sensors.
 */
package com.evrovo.qsdoctor.feature.index

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.utils.sensors

object IndexPageScienceArticleClick : () -> Unit {

    override fun invoke() {
        // When router() returns null, the navigation is skipped but the sensors call still runs.
        App.gvm().router()?.nav(WebV2PageDestination("https://d.vendor.example/doctor-app/science-article/list?rc=jk.ylqs.home.250111.page.dr"))
        sensors("\$WebClick", "button_view_more", "app_jk_home_index", HomeTab.INDEX.type)
    }
}
