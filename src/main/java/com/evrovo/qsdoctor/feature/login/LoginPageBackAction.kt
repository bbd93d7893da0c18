/*
 * Wraps LoginActions.onBack as a no-argument function value for callers expecting () -> Unit.
 */
package com.evrovo.qsdoctor.feature.login

internal class LoginPageBackAction(private val actions: LoginActions) : () -> Unit {
    override fun invoke() = actions.onBack()
}
