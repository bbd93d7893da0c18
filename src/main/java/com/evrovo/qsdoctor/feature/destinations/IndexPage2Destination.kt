/*
 * Maps route "index_page2" to IndexPage2, an argument-free destination needing an injected
 * dependency.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.index.IndexPage2
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object IndexPage2Destination : DirectionDestination {

    override val route = "index_page2"

    override val baseRoute = route

    

    operator fun invoke(): Direction = this



    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require() pulls the dependency of the type IndexPage2 expects from this destination's
        // built dependencies, failing if none was provided.
        IndexPage2(buildDependencies().require())
    }

}
