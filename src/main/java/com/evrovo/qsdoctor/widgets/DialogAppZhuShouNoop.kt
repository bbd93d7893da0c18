/*
 * Supplies an empty action for callers that need a no-argument callback.
 */
package com.evrovo.qsdoctor.widgets

private object DialogAppZhuShouNoop : () -> Unit {
    override fun invoke() {

    }
}
