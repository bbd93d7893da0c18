package com.evrovo.qsdoctor

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.navigation.compose.rememberNavController
import com.evrovo.qsdoctor.feature.NavGraphs
import com.evrovo.qsdoctor.feature.destinations.SplashPageDestination
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency

/**
 * Compose root: the theme and the navigation host, starting on the splash page. The host's
 * NavController becomes GlobalVm's router. Pages that take PaddingValues (the home tab contents
 * opened on their own) get the system bars' padding.
 */
@Composable
fun GlobalApp() {
    QsDoctorTheme {
        val navController = rememberNavController()
        DisposableEffect(navController) {
            App.gvm().setNavController(navController)
            // Once the activity is gone its NavController takes no more routes (push taps, deep links).
            onDispose { if (App.gvm().router()?.nav === navController) App.gvm().setNavController(null) }
        }
        val paddingValues = WindowInsets.systemBars.asPaddingValues()
        DestinationsNavHost(
            navGraph = NavGraphs.root,
            startRoute = SplashPageDestination,
            navController = navController,
            dependenciesContainerBuilder = {
                dependency(paddingValues)
            }
        )
    }
}
