/*
 * Registers the toolbox screen as an argument-free navigation destination, rendering ToolboxPage
 * with host-supplied padding.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.feature.toolbox.ToolboxPage
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ToolboxPageDestination : DirectionDestination {

    /**
     * Calling the object yields itself as a navigation Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "toolbox_page"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ToolboxPage(
            buildDependencies().require<PaddingValues>()
        )
    }
}
