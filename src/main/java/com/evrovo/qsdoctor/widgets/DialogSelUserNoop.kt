/*
 * Supplies an empty callback for the user-selection dialog; it does nothing.
 */
package com.evrovo.qsdoctor.widgets

private object DialogSelUserNoop : () -> Unit {
    override fun invoke() {

    }
}
