/*
 * Supplies an empty cancel action; invoking it has no effect.
 */
package com.evrovo.qsdoctor.widgets

private object YQDialogCancelSimpleNoop : () -> Unit {
    override fun invoke() {

    }
}
