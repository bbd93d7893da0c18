/*
 * Maps the status-confirm screen onto a navigation route with one required Boolean path segment.
 * Callers build a Direction through invoke. The navigation host matches it against route and
 * arguments, and argsFrom turns the stored value back into NavArgs for Content or for a
 * SavedStateHandle reader.
 */
package com.evrovo.qsdoctor.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.evrovo.qsdoctor.feature.videotask.task.StatusConfirmPage
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object StatusConfirmPageDestination : TypedDestination<StatusConfirmPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(status)
    }

    /**
     * Builds the route from baseRoute plus the serialized Boolean, so it must stay in step with
     * the {status} placeholder in route.
     */
    operator fun invoke(
        status: Boolean,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "/${DestinationsBooleanNavType.serializeValue(status)}"
        )
    }

    override val baseRoute = "status_confirm_page"

    override val route = "$baseRoute/{status}"

    /**
     * The argument has no default, so a route that lacks the status segment does not match this
     * destination.
     */
    override val arguments get() = listOf(
        navArgument("status") {
            type = DestinationsBooleanNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (status) = navArgs
        StatusConfirmPage(status = status)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            status = DestinationsBooleanNavType.safeGet(bundle, "status") ?: throw RuntimeException("'status' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            status = DestinationsBooleanNavType.get(savedStateHandle, "status") ?: throw RuntimeException("'status' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val status: Boolean,
    )
}
