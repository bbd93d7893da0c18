/*
 * Binds the fixed route "person_collect_info_page" to the PersonCollectInfoPage composable as an
 * argument-free navigation destination.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.me.collectList.PersonCollectInfoPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PersonCollectInfoPageDestination : DirectionDestination {

    /**
     * Invoking the object yields itself as the Direction to navigate to, because there are no
     * arguments to build into a route.
     */
    operator fun invoke(): Direction = this

    override val route: String
        get() = baseRoute
    override val baseRoute: String
        get() = "person_collect_info_page"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PersonCollectInfoPage(

        )
    }
}
