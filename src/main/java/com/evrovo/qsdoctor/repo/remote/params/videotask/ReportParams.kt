/*
 * Navigates to the home page destination; does nothing when router() returns null.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.HomePageDestination

fun actionToMe() {
    App.gvm().router()?.nav(HomePageDestination)
}
