/*
 * Navigation destination for the simple web page, with two required string arguments, content and
 * title. Both are serialized into consecutive route segments in that order. argsFrom reads them
 * back by name from a Bundle or SavedStateHandle, and Content hands them to SimpleWebPage.
 */
package com.evrovo.qsdoctor.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.evrovo.qsdoctor.feature.webview.SimpleWebPage
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SimpleWebPageDestination : TypedDestination<SimpleWebPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        // Arguments are passed by position, content first, then title; swapping them would swap
        // the page's text and heading.
        invoke(content, title)
    }

    /**
     * content is the page's rich text itself (not an address); it is encoded into the route.
     */
    operator fun invoke(
        content: String,
        title: String,
    ): Direction {
        // The segment order must match the placeholders in route: content first, then title.
        return Direction(
            route = "$baseRoute" +
                    "/${DestinationsStringNavType.serializeValue("content", content)}" +
                    "/${DestinationsStringNavType.serializeValue("title", title)}"
        )
    }

    override val baseRoute = "simple_web_page"

    /**
     * Each placeholder name must equal an argument name below and the keys read in argsFrom.
     */
    override val route = "$baseRoute/{content}/{title}"

    override val arguments get() = listOf(
        navArgument("content") {
            type = DestinationsStringNavType
        },
        navArgument("title") {
            type = DestinationsStringNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring follows NavArgs field order, content then title.
        val (content, title) = navArgs
        SimpleWebPage(content = content, title = title)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // Each argument is required, and the first missing one throws; an empty title still counts
        // as present when the nav type returns it.
        return NavArgs(
            content = DestinationsStringNavType.safeGet(bundle, "content") ?: throw RuntimeException("'content' argument is mandatory, but was not present!"),
            title = DestinationsStringNavType.safeGet(bundle, "title") ?: throw RuntimeException("'title' argument is mandatory, but was not present!"),
        )
    }

    /**
     * The same lookups against a SavedStateHandle, using the same keys.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            content = DestinationsStringNavType.get(savedStateHandle, "content") ?: throw RuntimeException("'content' argument is mandatory, but was not present!"),
            title = DestinationsStringNavType.get(savedStateHandle, "title") ?: throw RuntimeException("'title' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val content: String,
        val title: String,
    )
}
