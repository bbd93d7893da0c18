package com.evrovo.qsdoctor.utils

import com.evrovo.qsdoctor.router.homeTabConvert
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Tracks one analytics event, e.g. sensors("\$WebClick", "button_view_more", "app_jk_home_index",
 * "index"). The element, page and path go out as properties beside the extra ones.
 */
fun sensors(
    event: String,
    elementId: String,
    pageId: String = "",
    pathName: String = "",
    properties: Map<String, Any> = emptyMap()
) {
    val json = JSONObject(properties)
        .put("element_id", elementId)
        .put("page_id", pageId)
        .put("path_name", pathName)
    SensorsDataAPI.sharedInstance().track(event, json)
}

/**
 * Page view of the home tab with this order, under the tab bar page.
 */
fun sensorsHome(tabOrder: Int) {
    val tab = homeTabConvert(tabOrder)
    sensors("\$pageview", "app_jk_home_${tab.type}", "app_ysfw_tabbar", tab.type)
}

@JvmName("sensorsHomeOf")
fun Int.sensorsHome() = sensorsHome(this)
