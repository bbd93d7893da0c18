/*
 * Supplies an empty bottom-dialog action; calling it does nothing.
 */
package com.evrovo.qsdoctor.widgets

private object YQDialogYLBottomSimpleNoop : () -> Unit {
    override fun invoke() {

    }
}
