/*
 * Navigates up through the app router, and skips the call when router() returns null.
 */
package com.evrovo.qsdoctor.feature.me.collectList

import com.evrovo.qsdoctor.App

internal object BackToPreviousPage : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.up()
    }
}
