/*
 * Registers YiQuanPage as an argument-free navigation destination; invoking the object gives the
 * Direction to navigate with.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.yiquan.welcome.YiQuanPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object YiQuanPageDestination : DirectionDestination{

    operator fun invoke(): Direction = this

    override val baseRoute = "yi_quan_page"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Renders without reading arguments or dependencies from the scope.
        YiQuanPage()
    }
}
