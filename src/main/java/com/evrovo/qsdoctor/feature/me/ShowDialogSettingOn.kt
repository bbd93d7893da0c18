/*
 * Counterpart of HideDialogSetting, setting the global dialogSetting flag to true.
 */
package com.evrovo.qsdoctor.feature.me

import com.evrovo.qsdoctor.App

internal object ShowDialogSettingOn : () -> Unit {
    override fun invoke() {
        App.gvm().dialogSetting.value = true
    }
}
