/*
 * Supplies an empty callback; calling it leaves all state unchanged.
 */
package com.evrovo.qsdoctor.widgets

private object LoginDialogProtocolTip2Noop : () -> Unit {
    override fun invoke() {

    }
}
