/*
 * Sets the delete-dynamic dialog state on the global view model to -1.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

internal object YiQResetDelDyDialog : Function0<Unit> {
  override fun invoke() {
    App.gvm().yiQuanDelDyDialog.intValue = -1
  }
}
