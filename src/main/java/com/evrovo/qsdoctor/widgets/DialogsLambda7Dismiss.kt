/*
 * Dismiss handler for DialogsLambda7's dialog, which does nothing when invoked.
 */
package com.evrovo.qsdoctor.widgets

internal object DialogsLambda7Dismiss : Function0<Unit> {
    override operator fun invoke() {
    }
}
