/*
 * Pops the current route when a router exists, then reports a back-button click event through
 * sensors either way.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.utils.sensors

private val YiQuanWelcomeBackAction = {
    val router = App.gvm().router()
    router?.up()
    sensors(
        "\$WebClick",
        "app_ysfw_button_back",
        "app_ysfw_yq_welcome",
        "/yq_welcome"
    )
}
