/*
 * Navigates the app router up one level when a router exists.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

internal object YiQGoUp : Function0<Unit> {
  override fun invoke() {
    App.gvm().router()?.up()
  }
}
