/*
 * Routes WebV3Page by two query arguments, a page URL and a title-bar switch. invoke builds the
 * query string, and arguments supplies defaults so that a string route with fewer keys still
 * matches. argsFrom rebuilds NavArgs from a Bundle or SavedStateHandle for Content. Unlike the
 * /web_view and /web3_view destinations, this one carries no title argument.
 */
package com.evrovo.qsdoctor.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.evrovo.qsdoctor.feature.webview.WebV3Page
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object WebV3PageDestination : TypedDestination<WebV3PageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(url, enableTitle)
    }

    /**
     * The defaults mirror arguments and NavArgs. With none given, the route carries the default
     * asset URL and enableTitle set to true.
     */
    operator fun invoke(
        url: String = "file:///android_asset/JSBridgeTest.html",
        enableTitle: Boolean = true,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "?url=${DestinationsStringNavType.serializeValue("url", url)}" +
                    "&enableTitle=${DestinationsBooleanNavType.serializeValue(enableTitle)}"
        )
    }

    /**
     * The path is /web2_view even though the class is WebV3. String routes must use this exact
     * path, including the leading slash.
     */
    override val baseRoute = "/web2_view"

    override val route = "$baseRoute?url={url}&enableTitle={enableTitle}"

    override val arguments get() = listOf(
        navArgument("url") {
            type = DestinationsStringNavType
            defaultValue = "file:///android_asset/JSBridgeTest.html"
        },
        navArgument("enableTitle") {
            type = DestinationsBooleanNavType
            defaultValue = true
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructured by position, so the NavArgs fields must stay in the order url, enableTitle.
        val (url, enableTitle) = navArgs
        WebV3Page(url = url, enableTitle = enableTitle)
    }

    /**
     * Both keys have defaults in arguments, so the throw is reached only for a Bundle that lacks a
     * key altogether.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.safeGet(bundle, "url") ?: throw RuntimeException("'url' argument is not mandatory and not nullable but was not present!"),
            enableTitle = DestinationsBooleanNavType.safeGet(bundle, "enableTitle") ?: throw RuntimeException("'enableTitle' argument is not mandatory and not nullable but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.get(savedStateHandle, "url") ?: throw RuntimeException("'url' argument is not mandatory and not nullable but was not present!"),
            enableTitle = DestinationsBooleanNavType.get(savedStateHandle, "enableTitle") ?: throw RuntimeException("'enableTitle' argument is not mandatory and not nullable but was not present!"),
        )
    }

    data class NavArgs(
        val url: String = "file:///android_asset/JSBridgeTest.html",
        val enableTitle: Boolean = true,
    )
}
