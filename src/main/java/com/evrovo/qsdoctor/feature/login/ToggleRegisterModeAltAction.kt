/*
 * Makes the same onToggleRegisterMode call as ToggleRegisterModeAction, as a separate class.
 */
package com.evrovo.qsdoctor.feature.login

internal class ToggleRegisterModeAltAction(private val actions: LoginActions) : () -> Unit {
    override fun invoke() = actions.onToggleRegisterMode()
}
