/*
 * Binds the fixed route "/login" to the LoginPage composable as a destination with no navigation
 * arguments.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.login.LoginPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object LoginPageDestination : DirectionDestination {

    /**
     * Returns the object itself as the Direction, since there are no arguments to encode.
     */
    operator fun invoke(): Direction = this

    override val route: String
        get() = baseRoute
    override val baseRoute: String
        get() = "/login"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        LoginPage(

        )
    }
}
