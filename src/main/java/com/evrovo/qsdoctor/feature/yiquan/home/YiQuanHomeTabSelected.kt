/*
 * Tab-selection handler that stores the chosen tab in the global currentYQTabIndex state and then
 * reports one sensors click event for each of five tabs. All five events share the same first and
 * third arguments and differ only in the second and fourth.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.router.YiQuanHomeTab
import com.evrovo.qsdoctor.utils.sensors

internal object YiQuanHomeTabSelected : (YiQuanHomeTab) -> Unit {
    override fun invoke(it: YiQuanHomeTab) {
        // The tab is stored before tracking, so the selection changes even for tabs that send no
        // event.
        App.gvm().currentYQTabIndex.value = it

        // Any YiQuanHomeTab value other than these five reaches the empty else branch and is only
        // stored.
        when (it) {
            YiQuanHomeTab.INDEX -> {
                // The dollar sign is escaped so the literal event name is passed instead of a
                // string template.
                sensors(
                    "\$WebClick",
                    "app_ysfw_button_shouye",
                    "app_ysfw_yq_home_index",
                    "/yq_home_index/shouye",
                )
            }

            YiQuanHomeTab.COLLEAGUE -> {
                sensors(
                    "\$WebClick",
                    "app_ysfw_button_tonghang",
                    "app_ysfw_yq_home_index",
                    "/yq_home_index/tonghang",
                )
            }

            YiQuanHomeTab.CHAT -> {
                sensors(
                    "\$WebClick",
                    "app_ysfw_button_changyan",
                    "app_ysfw_yq_home_index",
                    "/yq_home_index/changliao",
                )
            }

            YiQuanHomeTab.MESSAGE -> {
                sensors(
                    "\$WebClick",
                    "app_ysfw_button_xiaoxi",
                    "app_ysfw_yq_home_index",
                    "/yq_home_index/xiaoxi",
                )
            }

            YiQuanHomeTab.ME -> {
                sensors(
                    "\$WebClick",
                    "app_ysfw_button_wode",
                    "app_ysfw_yq_home_index",
                    "/yq_home_index/wode",
                )
            }

            else -> {}
        }
    }
}
