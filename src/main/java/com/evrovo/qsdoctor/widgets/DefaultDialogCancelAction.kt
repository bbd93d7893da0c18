/*
 * Turns a cancel callback into a no-argument action that always passes doNotTip as true.
 */
package com.evrovo.qsdoctor.widgets

private class DefaultDialogCancelAction(private val onCancel: (doNotTip: Boolean) -> Unit) :
    () -> Unit {
    override fun invoke() {
        onCancel.invoke(true)
    }

}
