/*
 * Click handler that opens another fixed page the same way, and does nothing when router() is
 * null.
 */
package com.evrovo.qsdoctor.feature.index

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination

object IndexPageThematicCenterClick : () -> Unit {

    override fun invoke() {
        App.gvm().router()?.nav(WebV2PageDestination("https://m.partner.example/thematicCenter", true))
    }
}
