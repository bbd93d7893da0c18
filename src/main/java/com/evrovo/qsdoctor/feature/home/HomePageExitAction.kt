/*
 * Ends the whole process at once with exit status 0, so activity lifecycle callbacks do not run.
 */
package com.evrovo.qsdoctor.feature.home

import kotlin.system.exitProcess

object HomePageExitAction : () -> Unit {
    override fun invoke() {
        exitProcess(0)
    }
}
