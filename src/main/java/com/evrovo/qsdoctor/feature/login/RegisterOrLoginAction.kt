/*
 * Sends the main button to onRegister in register mode, otherwise to onLogin, reading
 * isRegisterMode from the stored uiState.
 */
package com.evrovo.qsdoctor.feature.login

internal class RegisterOrLoginAction(
    private val uiState: LoginUiState,
    private val actions: LoginActions,
) : () -> Unit {
    override fun invoke() {
        if (uiState.isRegisterMode) actions.onRegister() else actions.onLogin()
    }
}
