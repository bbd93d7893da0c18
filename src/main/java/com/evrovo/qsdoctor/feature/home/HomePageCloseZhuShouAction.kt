/*
 * Hides the ZhuShou dialog, clears hasDialogShow on App.gvm(), then logs the close under the
 * HomePage tag.
 */
package com.evrovo.qsdoctor.feature.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.utils.LOG

object HomePageCloseZhuShouAction : () -> Unit {
    override fun invoke() {
        App.gvm().zhuShouDialogShow.value = false
        App.gvm().hasDialogShow = false
        LOG.d("HomePage", "DialogAppZhuShou6")
    }
}
