/*
 * Wraps onProtocolItemClick as an (Int) -> Unit, passing the clicked index through unchanged.
 */
package com.evrovo.qsdoctor.feature.login

internal class ProtocolItemClickAction(private val actions: LoginActions) : (Int) -> Unit {
    override fun invoke(index: Int) = actions.onProtocolItemClick(index)
}
