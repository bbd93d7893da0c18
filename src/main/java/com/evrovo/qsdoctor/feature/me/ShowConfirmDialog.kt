/*
 * Click action that sets the caller's confirm-dialog MutableState to true. Nothing here sets it
 * back to false.
 */
package com.evrovo.qsdoctor.feature.me

import androidx.compose.runtime.MutableState

internal class ShowConfirmDialog(
    private val showConfirmDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showConfirmDialogState.value = true
    }
}
