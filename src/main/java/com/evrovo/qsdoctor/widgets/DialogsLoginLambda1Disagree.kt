/*
 * Disagree handler that passes tag onConfirm and the fixed text "it = it" to LOG.d.
 */
package com.evrovo.qsdoctor.widgets

import com.evrovo.qsdoctor.utils.LOG

internal object DialogsLoginLambda1Disagree : Function0<Unit> {
    override operator fun invoke() {
        LOG.d("onConfirm", "it = it")
    }
}
