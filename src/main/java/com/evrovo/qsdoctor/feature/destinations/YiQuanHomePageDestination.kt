/*
 * Registers YiQuanHomePage as an argument-free navigation destination reachable by its fixed
 * route.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.yiquan.home.YiQuanHomePage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object YiQuanHomePageDestination : DirectionDestination {

    operator fun invoke(): Direction = this

    /**
     * The leading slash is part of the route string used for navigation.
     */
    override val baseRoute = "/yq_home_index"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        YiQuanHomePage()
    }
}
