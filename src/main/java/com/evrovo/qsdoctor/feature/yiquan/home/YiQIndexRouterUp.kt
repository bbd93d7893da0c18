/*
 * Navigates back one step through the app router and does nothing when no router exists.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

public object YiQIndexRouterUp : Function0<Unit> {
  override fun invoke() {
    val router = App.gvm().router()
    if (router != null) {
      router.up()
    }
  }
}
