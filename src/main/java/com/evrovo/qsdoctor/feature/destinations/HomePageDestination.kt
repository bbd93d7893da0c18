/*
 * Binds route "/home" to HomePage as a destination with no arguments.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.home.HomePage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object HomePageDestination : DirectionDestination {

    override val route = "/home"

    /**
     * With no arguments appended, the base route is identical to the full route.
     */
    override val baseRoute = route

    

    operator fun invoke(): Direction = this



    @Composable
    override fun DestinationScope<Unit>.Content() {
        HomePage()
    }

}
