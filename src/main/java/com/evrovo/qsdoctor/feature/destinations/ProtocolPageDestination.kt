/*
 * Binds the fixed route "/protocol" to the ProtocolPage composable as a navigation destination
 * taking no arguments.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.protocol.ProtocolPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ProtocolPageDestination : DirectionDestination {

    operator fun invoke(): Direction = this

    /**
     * Route and base route are identical because no argument placeholders follow the base.
     */
    override val route: String
        get() = baseRoute
    override val baseRoute: String
        get() = "/protocol"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ProtocolPage(

        )
    }
}
