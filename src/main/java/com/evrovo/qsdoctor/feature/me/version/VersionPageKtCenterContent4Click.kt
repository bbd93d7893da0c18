/*
 * Moves the global router up one level; when there is no router, nothing happens.
 */
package com.evrovo.qsdoctor.feature.me.version

import com.evrovo.qsdoctor.App

internal object VersionPageKtCenterContent4Click : Function0<Unit> {
    override fun invoke() {
        App.gvm().router()?.up()
    }
}
