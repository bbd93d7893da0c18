/*
 * Agree handler for DialogsLoginLambda1's dialog, which does nothing when invoked.
 */
package com.evrovo.qsdoctor.widgets

internal object DialogsLoginLambda1Agree : Function0<Unit> {
    override operator fun invoke() {
    }
}
