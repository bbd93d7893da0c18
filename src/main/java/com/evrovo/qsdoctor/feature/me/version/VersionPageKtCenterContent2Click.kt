/*
 * Moves the global router up one page; a null router makes the call do nothing.
 */
package com.evrovo.qsdoctor.feature.me.version

import com.evrovo.qsdoctor.App

internal object VersionPageKtCenterContent2Click : Function0<Unit> {
    override fun invoke() {
        App.gvm().router()?.up()
    }
}
