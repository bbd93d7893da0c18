/*
 * Stateless Function0 singleton whose invoke does nothing when called.
 */
package com.evrovo.qsdoctor.widgets

internal object DialogsLoginLambda2Other : Function0<Unit> {
    override operator fun invoke() {
    }
}
