/*
 * Hides the yiQuanSFRZDialog dialog first, then opens the fixed certification-start web page; the
 * navigation step is skipped when router() returns null.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination

internal object YiQMePageAction17 : () -> Unit {
    override fun invoke() {
        App.gvm().yiQuanSFRZDialog.value = false
        App.gvm().router()?.nav(
            WebV4PageDestination("https://m.doctor-portal.example/cert/cert-start"),
        )
    }
}
