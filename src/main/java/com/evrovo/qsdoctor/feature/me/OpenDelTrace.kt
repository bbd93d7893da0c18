/*
 * Click action that navigates to the DelTracePage destination through the global router.
 */
package com.evrovo.qsdoctor.feature.me

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.DelTracePageDestination

internal object OpenDelTrace : () -> Unit {
    override fun invoke() {
        // A null router makes the ?. call do nothing.
        App.gvm().router()?.nav(DelTracePageDestination)
    }
}
