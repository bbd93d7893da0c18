/*
 * Opens the time-type chooser by setting the shared visibility flag to true.
 */
package com.evrovo.qsdoctor.feature.me.collectList

import androidx.compose.runtime.MutableState

internal class ShowChangeTimeTypeAction(private val showChangeTimeType: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showChangeTimeType.value = true
    }
}
