package com.evrovo.qsdoctor.router

import androidx.navigation.NavHostController
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.HomePageDestination
import com.evrovo.qsdoctor.feature.destinations.LoginPageDestination
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.utils.LOG
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.Route

/**
 * Navigation for view models and pages, over the NavHostController of GlobalApp.
 */
class RouterProvider(navController: NavHostController) {

    val nav: NavHostController = navController

    /**
     * Opens the destination. isReplaceCurrent and withPopCurrent both take the current page off the
     * back stack first. checkLogin, forceLogin and goTopHospital open the login page instead while
     * logged out.
     */
    fun nav(
        id: Direction,
        isReplaceCurrent: Boolean = false,
        checkLogin: Boolean = false,
        withPopCurrent: Boolean = false,
        goTopHospital: Boolean = false,
        forceLogin: Boolean = false,
    ) {
        if ((checkLogin || forceLogin || goTopHospital) && !App.gvm().hasLogin.value) {
            nav(LoginPageDestination)
            return
        }
        go(id.route, isReplaceCurrent || withPopCurrent)
    }

    /**
     * Opens a route string: an http(s) address in the web page, "qsdoctor://host/path?query" and
     * "/path?query" in the app, matched against the destinations' routes (e.g. "/web_view?url=u").
     * "/home?tab=x" goes back to the home page (or opens it) on tab x. With checkLogin, a route
     * outside whiteList opens the login page instead while logged out.
     */
    fun nav(route: String, isReplaceCurrent: Boolean = false, checkLogin: Boolean = true) {
        if (route.isBlank()) return
        if (route.startsWith("http")) {
            nav(WebV2PageDestination(route), isReplaceCurrent)
            return
        }
        val path = if (route.startsWith("qsdoctor://")) "/" + route.substringAfter("://").substringAfter("/", "") else route
        val base = path.substringBefore("?")
        if (checkLogin && base !in whiteList && !App.gvm().hasLogin.value) {
            nav(LoginPageDestination)
            return
        }
        when (base) {
            Routes.HOME -> {
                Regex("[?&]tab=([^&]*)").find(path)?.let {
                    App.gvm().changeHomeTab(homeTabConvert(it.groupValues[1]))
                }
                if (isRouteOnBackStack(HomePageDestination)) {
                    nav.popBackStack(HomePageDestination.route, false)
                } else {
                    go(HomePageDestination.route, isReplaceCurrent)
                }
            }

            else -> {
                try {
                    go(path, isReplaceCurrent)
                } catch (e: IllegalArgumentException) {
                    // A route no destination matches (an unknown server or page link) opens nothing.
                    LOG.e("RouterProvider", "nav - no destination for $route", e)
                }
            }
        }
    }

    private fun go(route: String, popCurrent: Boolean) {
        val current = nav.currentDestination
        nav.navigate(route) {
            if (popCurrent && current != null) {
                popUpTo(current.id) { inclusive = true }
            }
        }
    }

    fun up() {
        nav.navigateUp()
    }

    /**
     * Closes the current page; the last page stays.
     */
    fun close() {
        if (nav.previousBackStackEntry != null) {
            nav.popBackStack()
        }
    }

    fun isRouteOnBackStack(destination: Route): Boolean =
        nav.currentBackStack.value.any { it.destination.route == destination.route }
}
