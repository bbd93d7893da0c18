/*
 * Click action that navigates to the version page through the global router.
 */
package com.evrovo.qsdoctor.feature.me

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.VersionPageDestination

internal object OpenVersionPage : () -> Unit {
    override fun invoke() {
        // VersionPageDestination is called with no arguments, unlike the object destinations used
        // elsewhere.
        App.gvm().router()?.nav(VersionPageDestination())
    }
}
