/*
 * Click action that sets the global view model's dialogSetting flag to false.
 */
package com.evrovo.qsdoctor.feature.me

import com.evrovo.qsdoctor.App

internal object HideDialogSetting : () -> Unit {
    override fun invoke() {
        App.gvm().dialogSetting.value = false
    }
}
