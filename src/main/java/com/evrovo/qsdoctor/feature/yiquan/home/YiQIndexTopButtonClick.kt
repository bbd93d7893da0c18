/*
 * Handles a tap on a top button. It opens the button's link in a web page and, while the index tab
 * is current, sends a click event. The element key of that event depends on the button title.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import com.evrovo.qsdoctor.repo.remote.model.TopButtonsResp
import com.evrovo.qsdoctor.router.YiQuanHomeTab
import com.evrovo.qsdoctor.utils.sensors

public class YiQIndexTopButtonClick(
  private val item: TopButtonsResp,
) : Function0<Unit> {
  override fun invoke() {
    // A null or empty link skips both navigation and tracking.
    if (item.link != null && (item.link?.length ?: 0) > 0) {
      // A null router skips navigation, but tracking below still runs.
      App.gvm().router()?.nav(WebV4PageDestination(item.link))
      if (App.gvm().getCurrentYQTabIndex().value == YiQuanHomeTab.INDEX) {
        // Titles are compared exactly, and any other title navigates without sending an event.
        if (item.title == "结识同行") {
          sensors(
            "\$WebClick",
            "app_ysfw_button_jsth",
            "app_ysfw_yq_home_index",
            "/yq_home_index/shouye"
          )
        } else if (item.title == "医见·Live") {
          sensors(
            "\$WebClick",
            "app_ysfw_button_cyzn",
            "app_ysfw_yq_home_index",
            "/yq_home_index/shouye"
          )
        } else if (item.title == "每日一练") {
          sensors(
            "\$WebClick",
            "app_ysfw_button_mryl",
            "app_ysfw_yq_home_index",
            "/yq_home_index/shouye"
          )
        }
      }
    }
  }

}
