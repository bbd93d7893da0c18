/*
 * Opens the certification start web page through the app router, and does nothing when no router
 * exists.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination

internal object YiQOpenCertStart : Function0<Unit> {
  override fun invoke() {
    App.gvm().router()?.nav(WebV4PageDestination(url = "https://m.app.example/cert/cert-start"))
  }
}
