/*
 * When invoked, opens a WebV4PageDestination for a fixed URL through the app router; nothing
 * happens if router() returns null.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination

internal object TipTextAreaCertLambda : Function0<Unit> {
  override fun invoke() {
            App.gvm().router()?.nav(WebV4PageDestination("https://m.app.example/cert/cert-start"))
  }
}
