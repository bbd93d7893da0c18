/*
 * Moves the global router up one level; if the router is null, it does nothing.
 */
package com.evrovo.qsdoctor.feature.me.version

import com.evrovo.qsdoctor.App

/**
 * 返回上一页
 */
internal object VersionPageKtCenterContent1Click : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.up()
    }
}
