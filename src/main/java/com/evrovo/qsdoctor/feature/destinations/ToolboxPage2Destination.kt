/*
 * Destination for ToolboxPage2 with a fixed argument-free route; unlike plain screens, its content
 * needs PaddingValues from the navigation host.
 */
package com.evrovo.qsdoctor.feature.destinations

import androidx.compose.foundation.layout.PaddingValues
import com.evrovo.qsdoctor.feature.toolbox.ToolboxPage2
import com.ramcosta.composedestinations.navigation.require

public object ToolboxPage2Destination : DirectionDestination {
    override val baseRoute: String = "toolbox_page2"
    override val route: String = baseRoute

    /**
     * Rendering depends on the host having registered a PaddingValues dependency, because require
     * demands one rather than falling back to a default.
     */
    @androidx.compose.runtime.Composable
    override fun com.ramcosta.composedestinations.scope.DestinationScope<Unit>.Content() {
        // The padding is supplied by the nav host as a destination dependency
        ToolboxPage2(paddingValues = buildDependencies().require<PaddingValues>())
    }

    public operator fun invoke(): com.ramcosta.composedestinations.spec.Direction = this
}
