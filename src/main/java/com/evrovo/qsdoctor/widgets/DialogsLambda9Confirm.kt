/*
 * Confirm handler for DialogsLambda9's dialog, which does nothing when invoked.
 */
package com.evrovo.qsdoctor.widgets

internal object DialogsLambda9Confirm : Function0<Unit> {
    override operator fun invoke() {
    }
}
