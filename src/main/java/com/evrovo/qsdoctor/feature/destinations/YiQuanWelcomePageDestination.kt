/*
 * Registers a no-argument navigation destination under the route "yi_quan_welcome_page" whose
 * content draws YiQuanWelcomePage.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.yiquan.welcome.YiQuanWelcomePage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object YiQuanWelcomePageDestination : DirectionDestination {
    override val baseRoute: String
        get() = "yi_quan_welcome_page"
    override val route: String
        get() = baseRoute
    /**
     * Returns this object as a Direction, so callers can write YiQuanWelcomePageDestination() when
     * navigating.
     */
    operator fun invoke() = this as Direction

    @Composable
    override fun DestinationScope<Unit>.Content() {
        YiQuanWelcomePage()
    }
}
