/*
 * Maps route "index_page" to IndexPage, taking no navigation arguments.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.index.IndexPage
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object IndexPageDestination : DirectionDestination {

    override val route = "index_page"

    override val baseRoute = route

    

    operator fun invoke(): Direction = this



    @Composable
    override fun DestinationScope<Unit>.Content() {
        // IndexPage's dependency is looked up by type among this destination's built dependencies
        // and must have been provided.
        IndexPage(buildDependencies().require())
    }

}
