/*
 * Hides the time-type chooser by setting the shared visibility flag it was given to false.
 */
package com.evrovo.qsdoctor.feature.me.collectList

import androidx.compose.runtime.MutableState

internal class DismissChangeTimeTypeAction(private val showChangeTimeType: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showChangeTimeType.value = false
    }
}
