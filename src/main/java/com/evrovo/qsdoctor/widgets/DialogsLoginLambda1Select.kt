/*
 * Protocol-selection callback for DialogsLoginLambda1, which receives a ProtocolItem and ignores
 * it.
 */
package com.evrovo.qsdoctor.widgets

import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem

internal object DialogsLoginLambda1Select : Function1<ProtocolItem, Unit> {
    override operator fun invoke(it: ProtocolItem) {
    }
}
