/*
 * Binds the fixed route "del_trace_page" to the DelTracePage screen as a destination that takes no
 * navigation arguments.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.me.deleteTrace.DelTracePage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object DelTracePageDestination : DirectionDestination {

    override val route = "del_trace_page"

    override val baseRoute = route

    

    /**
     * Lets callers navigate with DelTracePageDestination(), since the object itself is the
     * Direction.
     */
    operator fun invoke(): Direction = this



    @Composable
    override fun DestinationScope<Unit>.Content() {
        DelTracePage()
    }

}
