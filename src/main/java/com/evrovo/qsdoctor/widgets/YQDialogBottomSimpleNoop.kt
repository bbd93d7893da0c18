/*
 * Supplies an empty bottom-dialog action that performs no work.
 */
package com.evrovo.qsdoctor.widgets

private object YQDialogBottomSimpleNoop : () -> Unit {
    override fun invoke() {

    }
}
