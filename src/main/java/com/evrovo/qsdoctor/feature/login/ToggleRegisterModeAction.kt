/*
 * Wraps onToggleRegisterMode as a no-argument function value for () -> Unit callers.
 */
package com.evrovo.qsdoctor.feature.login

internal class ToggleRegisterModeAction(private val actions: LoginActions) : () -> Unit {
    override fun invoke() = actions.onToggleRegisterMode()
}
