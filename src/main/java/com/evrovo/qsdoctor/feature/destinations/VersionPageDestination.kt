/*
 * Registers the version screen as an argument-free navigation destination that renders
 * VersionPage.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.me.version.VersionPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object VersionPageDestination : DirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "version_page"

    /**
     * There are no arguments, so the full route equals the base route.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        VersionPage()
    }
}
