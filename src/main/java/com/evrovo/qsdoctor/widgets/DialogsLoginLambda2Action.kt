/*
 * Stateless Function0 singleton whose invoke does nothing when called.
 */
package com.evrovo.qsdoctor.widgets

internal object DialogsLoginLambda2Action : Function0<Unit> {
    override operator fun invoke() {
    }
}
