/*
 * Routes a publish choice: type 0 opens the real-name publishing web page and type 1 the anonymous
 * one, and each then sends a click-tracking sensors event; any other value does nothing.
 * Navigation is skipped when router() is null, but the event is still sent.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import com.evrovo.qsdoctor.utils.sensors

internal class YiQMePagePublishAction(
    private val vm: YiQMeVm,
) : (Int) -> Unit {
    override fun invoke(type: Int) {
        when (type) {
            0 -> {
                App.gvm().router()?.nav(
                    WebV4PageDestination("https://m.doctor-portal.example/post/publish"),
                )
                // The reported page path depends on vm.isGuest(): guests report /yq_me and
                // everyone else reports /yq_home_index/wode.
                sensors(
                    "\$WebClick",
                    "app_ysfw_button_publish_realname",
                    "app_ysfw_yq_me",
                    if (vm.isGuest()) "/yq_me" else "/yq_home_index/wode",
                )
            }
            1 -> {
                App.gvm().router()?.nav(
                    WebV4PageDestination("https://m.doctor-portal.example/post/publish-anonymous"),
                )
                sensors(
                    "\$WebClick",
                    "app_ysfw_button_publish_anonymous",
                    "app_ysfw_yq_me",
                    if (vm.isGuest()) "/yq_me" else "/yq_home_index/wode",
                )
            }
        }
    }
}
