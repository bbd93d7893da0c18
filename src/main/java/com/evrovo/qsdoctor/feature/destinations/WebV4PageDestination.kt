/*
 * Routes WebV4Page under /web3_view with the same three query arguments as the /web_view
 * destination: URL, title-bar switch and title. invoke serializes them in a fixed order, and
 * arguments declares their types and defaults. argsFrom rebuilds NavArgs from a Bundle or
 * SavedStateHandle, and Content destructures NavArgs into the page's parameters. The defaults in
 * invoke, arguments and NavArgs must be kept equal; otherwise a route built with no arguments and
 * a bare string route would open different pages.
 */
package com.evrovo.qsdoctor.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.evrovo.qsdoctor.feature.webview.WebV4Page
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object WebV4PageDestination : TypedDestination<WebV4PageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(url, enableTitle, title)
    }

    /**
     * A call that gives only url still writes enableTitle and title, using true and the default
     * title.
     */
    operator fun invoke(
        url: String = "file:///android_asset/JSBridgeTest.html",
        enableTitle: Boolean = true,
        title: String = "医路轻松",
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "?url=${DestinationsStringNavType.serializeValue("url", url)}" +
                    "&enableTitle=${DestinationsBooleanNavType.serializeValue(enableTitle)}" +
                    "&title=${DestinationsStringNavType.serializeValue("title", title)}"
        )
    }

    /**
     * The JS bridge of this page sends "/web_view" and "/web2_view" links here as "/web3_view".
     */
    override val baseRoute = "/web3_view"

    /**
     * Query arguments are matched by name, so a string route may list these keys in any order; any
     * that are missing take their defaults.
     */
    override val route = "$baseRoute?url={url}&enableTitle={enableTitle}&title={title}"

    override val arguments get() = listOf(
        navArgument("url") {
            type = DestinationsStringNavType
            defaultValue = "file:///android_asset/JSBridgeTest.html"
        },
        navArgument("enableTitle") {
            type = DestinationsBooleanNavType
            defaultValue = true
        },
        navArgument("title") {
            type = DestinationsStringNavType
            defaultValue = "医路轻松"
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Positional destructuring: url and title are both Strings, so the field order in NavArgs
        // decides which one the page receives as its URL.
        val (url, enableTitle, title) = navArgs
        WebV4Page(url = url, enableTitle = enableTitle, title = title)
    }

    /**
     * Throws only for a Bundle that lacks a key altogether, since every argument carries a
     * default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.safeGet(bundle, "url") ?: throw RuntimeException("'url' argument is not mandatory and not nullable but was not present!"),
            enableTitle = DestinationsBooleanNavType.safeGet(bundle, "enableTitle") ?: throw RuntimeException("'enableTitle' argument is not mandatory and not nullable but was not present!"),
            title = DestinationsStringNavType.safeGet(bundle, "title") ?: throw RuntimeException("'title' argument is not mandatory and not nullable but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.get(savedStateHandle, "url") ?: throw RuntimeException("'url' argument is not mandatory and not nullable but was not present!"),
            enableTitle = DestinationsBooleanNavType.get(savedStateHandle, "enableTitle") ?: throw RuntimeException("'enableTitle' argument is not mandatory and not nullable but was not present!"),
            title = DestinationsStringNavType.get(savedStateHandle, "title") ?: throw RuntimeException("'title' argument is not mandatory and not nullable but was not present!"),
        )
    }

    data class NavArgs(
        val url: String = "file:///android_asset/JSBridgeTest.html",
        val enableTitle: Boolean = true,
        val title: String = "医路轻松",
    )
}
