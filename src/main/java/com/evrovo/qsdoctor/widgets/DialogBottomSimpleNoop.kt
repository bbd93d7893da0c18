/*
 * Supplies an empty action for the bottom dialog; invoking it does nothing.
 */
package com.evrovo.qsdoctor.widgets

private object DialogBottomSimpleNoop : () -> Unit {
    override fun invoke() {

    }
}
