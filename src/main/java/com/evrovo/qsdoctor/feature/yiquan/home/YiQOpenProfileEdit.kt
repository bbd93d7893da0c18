/*
 * Opens the profile edit web page through the app router, and does nothing when no router exists.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination

internal object YiQOpenProfileEdit : Function0<Unit> {
  override fun invoke() {
    App.gvm().router()?.nav(WebV4PageDestination(url = "https://m.app.example/user/profile-edit"))
  }
}
