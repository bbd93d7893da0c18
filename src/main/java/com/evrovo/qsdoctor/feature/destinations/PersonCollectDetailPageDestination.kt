/*
 * Navigation destination for the collect detail page, with one required argument. Navigating
 * serializes the page params into the single route segment. On arrival the same nav type reads
 * them back from a Bundle or SavedStateHandle, and Content destructures them into
 * PersonCollectDetailPage.
 */
package com.evrovo.qsdoctor.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.evrovo.qsdoctor.feature.me.collectList.DetailPageParamsV2
import com.evrovo.qsdoctor.feature.me.collectList.PersonCollectDetailPage
import com.evrovo.qsdoctor.feature.navtype.detailPageParamsV2NavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PersonCollectDetailPageDestination : TypedDestination<PersonCollectDetailPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        // Forwards to the operator below, so both ways of navigating produce the same route.
        invoke(pageParams)
    }

    operator fun invoke(
        pageParams: DetailPageParamsV2,
    ): Direction {
        // The route is the base route plus one segment holding the serialized params.
        return Direction(
            route = "$baseRoute" +
                    "/${detailPageParamsV2NavType.serializeValue(pageParams)}"
        )
    }

    override val baseRoute = "person_collect_detail_page"

    /**
     * The placeholder name must equal the argument name below and the keys read in argsFrom.
     */
    override val route = "$baseRoute/{pageParams}"

    override val arguments get() = listOf(
        navArgument("pageParams") {
            // The custom nav type both writes the params into the route and parses them back, so
            // its two directions must agree.
            type = detailPageParamsV2NavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (pageParams) = navArgs
        PersonCollectDetailPage(pageParams = pageParams)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing argument fails at once with a RuntimeException instead of showing the page
        // with no params.
        return NavArgs(
            pageParams = detailPageParamsV2NavType.safeGet(bundle, "pageParams") ?: throw RuntimeException("'pageParams' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Same lookup for a SavedStateHandle, whose keys come from the same argument name.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            pageParams = detailPageParamsV2NavType.get(savedStateHandle, "pageParams") ?: throw RuntimeException("'pageParams' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val pageParams: DetailPageParamsV2,
    )
}
