/*
 * Wraps an agree callback as a function object that forwards each invocation unchanged.
 */
package com.evrovo.qsdoctor.widgets

private class DefaultDialogAgreeAction(private val onAgree: () -> Unit) : () -> Unit {
    override fun invoke() {
        onAgree.invoke()
    }
}
