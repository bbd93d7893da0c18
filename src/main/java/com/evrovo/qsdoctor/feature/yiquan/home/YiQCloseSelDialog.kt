/*
 * Hides the selection dialog on the shared home view model, if present.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App

internal object YiQCloseSelDialog : Function0<Unit> {
  override fun invoke() {
    App.gvm().yqHomeVm?.selDialogShow?.value = false
  }

}
