/*
 * Click handler that navigates to a fixed thematic-center web page, passing true as the
 * destination's second argument. Nothing happens when router() returns null.
 */
package com.evrovo.qsdoctor.feature.index

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination

/**
 * 跳转到专题中心页面
 */
object OpenThematicCenter : () -> Unit {
    override fun invoke() {
        App.gvm().router()
            ?.nav(WebV2PageDestination("https://m.partner.example/thematicCenter", true))
    }
}
