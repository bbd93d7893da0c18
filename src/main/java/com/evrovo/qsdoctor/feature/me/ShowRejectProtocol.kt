/*
 * Click action that sets the caller-owned MutableState to true. Nothing here resets it.
 */
package com.evrovo.qsdoctor.feature.me

import androidx.compose.runtime.MutableState

internal class ShowRejectProtocol(
    private val showRejectProtocol: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showRejectProtocol.value = true
    }
}
