/*
 * Supplies an empty callback; invoking it has no side effects.
 */
package com.evrovo.qsdoctor.widgets

private object LoginDialogProtocolTip2PreviewNoop : () -> Unit {
    override fun invoke() {

    }

}
