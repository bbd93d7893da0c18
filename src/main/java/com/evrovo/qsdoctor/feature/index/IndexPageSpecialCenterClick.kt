/*
 * Click handler that opens a fixed page through WebV2PageDestination with true as the second
 * argument.
 */
package com.evrovo.qsdoctor.feature.index

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination

object IndexPageSpecialCenterClick : () -> Unit {

    override fun invoke() {
        // Nothing happens when router() returns null.
        App.gvm().router()?.nav(WebV2PageDestination("https://m.partner.example/specialCenter", true))
    }
}
