/*
 * Routes YiQMePage by two query arguments, a Boolean visible flag and an optional uuid. invoke
 * builds the query string, and arguments lets either key be left out of a string route. argsFrom
 * reads both back from a Bundle or SavedStateHandle for Content. A null uuid stays null all the
 * way to the page, while visible reaches it as a non-null Boolean or the read throws.
 */
package com.evrovo.qsdoctor.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.evrovo.qsdoctor.feature.yiquan.home.YiQMePage
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object YiQMePageDestination : TypedDestination<YiQMePageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(visible, uuid)
    }

    /**
     * With no arguments, the route carries visible as true and uuid in the string nav type's
     * serialized form for null.
     */
    operator fun invoke(
        visible: Boolean = true,
        uuid: String? = null,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "?visible=${DestinationsBooleanNavType.serializeValue(visible)}" +
                    "&uuid=${DestinationsStringNavType.serializeValue("uuid", uuid)}"
        )
    }

    /**
     * Other users' pages are opened by string, as "/yq_me?uuid=..."; YiQMeVm reads "uuid" from its
     * SavedStateHandle.
     */
    override val baseRoute = "/yq_me"

    override val route = "$baseRoute?visible={visible}&uuid={uuid}"

    /**
     * uuid is nullable with a null default, so a route of just the base route still matches and
     * yields no uuid.
     */
    override val arguments get() = listOf(
        navArgument("visible") {
            type = DestinationsBooleanNavType
            defaultValue = true
        },
        navArgument("uuid") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (visible, uuid) = navArgs
        YiQMePage(visible = visible, uuid = uuid)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            visible = DestinationsBooleanNavType.safeGet(bundle, "visible") ?: throw RuntimeException("'visible' argument is not mandatory and not nullable but was not present!"),
            uuid = DestinationsStringNavType.safeGet(bundle, "uuid"),
        )
    }

    /**
     * Mirrors the Bundle overload: a missing uuid gives null, whereas a missing visible throws.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            visible = DestinationsBooleanNavType.get(savedStateHandle, "visible") ?: throw RuntimeException("'visible' argument is not mandatory and not nullable but was not present!"),
            uuid = DestinationsStringNavType.get(savedStateHandle, "uuid"),
        )
    }

    data class NavArgs(
        val visible: Boolean = true,
        val uuid: String? = null,
    )
}
