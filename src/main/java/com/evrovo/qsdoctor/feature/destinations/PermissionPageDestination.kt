/*
 * Binds the fixed route "permission_page" to the PermissionPage composable as a destination with
 * no navigation arguments.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.me.PermissionPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PermissionPageDestination : DirectionDestination {

    operator fun invoke(): Direction = this

    /**
     * With no arguments to append, the full route is just the base route.
     */
    override val route: String
        get() = baseRoute
    override val baseRoute: String
        get() = "permission_page"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PermissionPage(

        )
    }
}
