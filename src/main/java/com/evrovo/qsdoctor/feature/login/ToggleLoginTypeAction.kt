/*
 * Wraps onToggleLoginType as a no-argument function value for () -> Unit callers.
 */
package com.evrovo.qsdoctor.feature.login

internal class ToggleLoginTypeAction(private val actions: LoginActions) : () -> Unit {
    override fun invoke() = actions.onToggleLoginType()
}
