/*
 * Supplies a no-op callback; calling it performs no work of any kind.
 */
package com.evrovo.qsdoctor.widgets

private object ImageDialogNoop : () -> Unit {
    override fun invoke() {}

}
