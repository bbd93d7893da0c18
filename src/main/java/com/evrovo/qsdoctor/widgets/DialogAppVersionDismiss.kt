/*
 * Supplies an empty dismiss action; invoking it changes no state at all.
 */
package com.evrovo.qsdoctor.widgets

private object DialogAppVersionDismiss : () -> Unit {
    override fun invoke() {

    }
}
