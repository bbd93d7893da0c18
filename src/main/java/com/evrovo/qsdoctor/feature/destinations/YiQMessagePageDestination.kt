/*
 * Routes YiQMessagePage by one Boolean query argument, showPage, which defaults to true. Like the
 * status, detail and record destinations, its base route has no leading slash, so a string route
 * for it must begin with yi_q_message_page.
 */
package com.evrovo.qsdoctor.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.evrovo.qsdoctor.feature.yiquan.home.YiQMessagePage
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object YiQMessagePageDestination : TypedDestination<YiQMessagePageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(showPage)
    }

    operator fun invoke(
        showPage: Boolean = true,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "?showPage=${DestinationsBooleanNavType.serializeValue(showPage)}"
        )
    }

    override val baseRoute = "yi_q_message_page"

    /**
     * showPage is a query argument with a default, so the bare base route also matches and opens
     * the page with showPage true.
     */
    override val route = "$baseRoute?showPage={showPage}"

    override val arguments get() = listOf(
        navArgument("showPage") {
            type = DestinationsBooleanNavType
            defaultValue = true
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring takes the first component of NavArgs, so adding a field before showPage
        // would change the value passed to the page.
        val (showPage) = navArgs
        YiQMessagePage(showPage = showPage)
    }

    /**
     * Throws only for a Bundle that lacks showPage altogether.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            showPage = DestinationsBooleanNavType.safeGet(bundle, "showPage") ?: throw RuntimeException("'showPage' argument is not mandatory and not nullable but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            showPage = DestinationsBooleanNavType.get(savedStateHandle, "showPage") ?: throw RuntimeException("'showPage' argument is not mandatory and not nullable but was not present!"),
        )
    }

    data class NavArgs(
        val showPage: Boolean = true,
    )
}
