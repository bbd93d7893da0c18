/*
 * Supplies an empty loading-dialog callback; invoking it does nothing at all.
 */
package com.evrovo.qsdoctor.widgets

private object LoadingDialogNoop : () -> Unit {
    override fun invoke() {

    }
}
