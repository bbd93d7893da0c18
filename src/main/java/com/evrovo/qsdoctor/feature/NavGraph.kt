/*
 * Navigation graph spec holding its route, start route, destinations and nested graphs, with the
 * destinations indexed by route.
 */
package com.evrovo.qsdoctor.feature

import com.evrovo.qsdoctor.feature.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList(),
) : NavGraphSpec {
    /**
     * If two destinations share a route, the later one wins.
     */
    override val destinationsByRoute = destinations.associateBy { it.route }
}
