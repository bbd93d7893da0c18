/*
 * Click action that navigates to the PersonCollectInfo page through the global view model's
 * router.
 */
package com.evrovo.qsdoctor.feature.me

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.PersonCollectInfoPageDestination

internal object OpenPersonCollectInfo : () -> Unit {
    override fun invoke() {
        // If router() returns null, the ?. call skips navigation silently.
        App.gvm().router()?.nav(PersonCollectInfoPageDestination)
    }
}
