/*
 * Navigation destination for the protocol detail page, keyed by one required url string. The url
 * is serialized into the route's single segment with the library's string nav type. argsFrom reads
 * it back from a Bundle or SavedStateHandle, and Content passes it to ProtocolDetailPage.
 */
package com.evrovo.qsdoctor.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.evrovo.qsdoctor.feature.protocol.ProtocolDetailPage
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ProtocolDetailPageDestination : TypedDestination<ProtocolDetailPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(url)
    }

    operator fun invoke(
        url: String,
    ): Direction {
        // The string nav type turns the url into the {url} segment, so a url containing slashes
        // stays within one segment.
        return Direction(
            route = "$baseRoute" +
                    "/${DestinationsStringNavType.serializeValue("url", url)}"
        )
    }

    override val baseRoute = "protocol_detail_page"

    /**
     * The placeholder must equal the argument name and the keys used in argsFrom.
     */
    override val route = "$baseRoute/{url}"

    override val arguments get() = listOf(
        navArgument("url") {
            type = DestinationsStringNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructures the single field of NavArgs.
        val (url) = navArgs
        ProtocolDetailPage(url = url)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // An absent url throws instead of opening the page empty.
        return NavArgs(
            url = DestinationsStringNavType.safeGet(bundle, "url") ?: throw RuntimeException("'url' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.get(savedStateHandle, "url") ?: throw RuntimeException("'url' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val url: String,
    )
}
