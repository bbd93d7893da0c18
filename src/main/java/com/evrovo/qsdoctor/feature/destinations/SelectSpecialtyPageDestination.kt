/*
 * Binds the fixed route "select_specialty_page" to the SelectSpecialtyPage composable as a
 * navigation destination without arguments.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.yiquan.selspecialty.SelectSpecialtyPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SelectSpecialtyPageDestination : DirectionDestination {

    operator fun invoke(): Direction = this

    override val route: String
        get() = baseRoute
    override val baseRoute: String
        get() = "select_specialty_page"

    /**
     * With Unit as the argument type, the page is drawn without reading any navigation arguments.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        SelectSpecialtyPage(

        )
    }
}
