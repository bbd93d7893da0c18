/*
 * Hides the yiQuanSFRZDialog flag, then opens a fixed web page through the global router.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination

internal object YiQuanHomeSfrzCert : () -> Unit {
    override fun invoke() {
        App.gvm().yiQuanSFRZDialog.value = false
        val route =
            App.gvm().router()
        // If router() returns null, the dialog still closes but nothing is navigated.
        if (route != null) {
            route.nav(
                WebV4PageDestination("https://m.doctor-portal.example/cert/cert-start")
            )
        }
    }
}
