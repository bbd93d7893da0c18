/*
 * Declares an argument-free navigation destination that renders SettingPage and can be passed
 * directly as its own navigation Direction.
 */
package com.evrovo.qsdoctor.feature.destinations

import com.evrovo.qsdoctor.feature.me.SettingPage

public object SettingPageDestination : DirectionDestination {
    override val baseRoute: String = "/setting"
    /**
     * The route has no argument placeholders, so it equals baseRoute.
     */
    override val route: String = baseRoute

    @androidx.compose.runtime.Composable
    override fun com.ramcosta.composedestinations.scope.DestinationScope<Unit>.Content() {
        SettingPage()
    }

    public operator fun invoke(): com.ramcosta.composedestinations.spec.Direction = this
}
