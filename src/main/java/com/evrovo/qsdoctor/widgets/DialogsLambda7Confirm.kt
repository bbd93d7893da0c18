/*
 * Confirm handler for DialogsLambda7 that passes tag onConfirm and the received Boolean to LOG.d.
 */
package com.evrovo.qsdoctor.widgets

import com.evrovo.qsdoctor.utils.LOG

internal object DialogsLambda7Confirm : Function1<Boolean, Unit> {
    override operator fun invoke(it: Boolean) {
        LOG.d("onConfirm", "it = $it")
    }
}
