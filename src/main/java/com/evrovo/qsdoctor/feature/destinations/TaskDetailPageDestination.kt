/*
 * Routes the task-detail screen with a whole VideoPageParams packed into one path segment by
 * videoPageParamsNavType. invoke serializes it, the same nav type parses it back in both argsFrom
 * overloads, and Content passes the result to TaskDetailPage.
 */
package com.evrovo.qsdoctor.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.evrovo.qsdoctor.feature.navtype.videoPageParamsNavType
import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams
import com.evrovo.qsdoctor.feature.videotask.task.TaskDetailPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TaskDetailPageDestination : TypedDestination<TaskDetailPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(params)
    }

    /**
     * The params travel as a single segment after task_detail_page/, in whatever form
     * videoPageParamsNavType writes. Its serializeValue and get must stay inverse so the detail
     * page sees the same values that were passed in.
     */
    operator fun invoke(
        params: VideoPageParams,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "/${videoPageParamsNavType.serializeValue(params)}"
        )
    }

    override val baseRoute = "task_detail_page"

    override val route = "$baseRoute/{params}"

    /**
     * The params argument has no default, so the destination matches only routes that carry the
     * segment.
     */
    override val arguments get() = listOf(
        navArgument("params") {
            type = videoPageParamsNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (params) = navArgs
        TaskDetailPage(params = params)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            params = videoPageParamsNavType.safeGet(bundle, "params") ?: throw RuntimeException("'params' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            params = videoPageParamsNavType.get(savedStateHandle, "params") ?: throw RuntimeException("'params' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val params: VideoPageParams,
    )
}
