/*
 * Registers a no-argument navigation destination under the route "yi_quan_welcome_page_v2" whose
 * content draws YiQuanWelcomePageV2.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.yiquan.welcome.YiQuanWelcomePageV2
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object YiQuanWelcomePageV2Destination : DirectionDestination {
    override val baseRoute: String
        get() = "yi_quan_welcome_page_v2"
    /**
     * The route is baseRoute unchanged, so navigating here needs no argument values.
     */
    override val route: String
        get() = baseRoute
    operator fun invoke() = this as Direction

    @Composable
    override fun DestinationScope<Unit>.Content() {
        YiQuanWelcomePageV2()
    }
}
