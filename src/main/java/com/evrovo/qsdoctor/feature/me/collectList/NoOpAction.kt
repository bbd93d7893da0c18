/*
 * An action that does nothing, for callbacks that need no response.
 */
package com.evrovo.qsdoctor.feature.me.collectList

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
