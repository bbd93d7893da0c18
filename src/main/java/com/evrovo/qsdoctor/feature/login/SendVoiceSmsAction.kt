/*
 * Wraps onSendVoiceSms as a no-argument function value for () -> Unit callers.
 */
package com.evrovo.qsdoctor.feature.login

internal class SendVoiceSmsAction(private val actions: LoginActions) : () -> Unit {
    override fun invoke() = actions.onSendVoiceSms()
}
