/*
 * Defines the splash screen destination: its route string is fixed, Content shows SplashPage, and
 * invoke returns the object itself as the Direction for navigation.
 */
package com.evrovo.qsdoctor.feature.destinations

import com.evrovo.qsdoctor.feature.splash.SplashPage

public object SplashPageDestination : DirectionDestination {
    override val baseRoute: String = "splash_page"
    override val route: String = baseRoute

    @androidx.compose.runtime.Composable
    override fun com.ramcosta.composedestinations.scope.DestinationScope<Unit>.Content() {
        SplashPage()
    }

    public operator fun invoke(): com.ramcosta.composedestinations.spec.Direction = this
}
