/*
 * Routes the video-recording screen with its VideoPageParams packed into one path segment by
 * videoPageParamsNavType, the same nav type the task-detail destination uses. invoke writes the
 * segment, argsFrom reads it back from a Bundle or SavedStateHandle, and Content hands it to
 * VideoRecordPage.
 */
package com.evrovo.qsdoctor.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.evrovo.qsdoctor.feature.navtype.videoPageParamsNavType
import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams
import com.evrovo.qsdoctor.feature.videotask.record.VideoRecordPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object VideoRecordPageDestination : TypedDestination<VideoRecordPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(pageParams)
    }

    operator fun invoke(
        pageParams: VideoPageParams,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "/${videoPageParamsNavType.serializeValue(pageParams)}"
        )
    }

    override val baseRoute = "video_record_page"

    /**
     * The placeholder is named pageParams, not params as in the detail destination. The route, the
     * navArgument name and both argsFrom keys must all use this same name.
     */
    override val route = "$baseRoute/{pageParams}"

    override val arguments get() = listOf(
        navArgument("pageParams") {
            type = videoPageParamsNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (pageParams) = navArgs
        VideoRecordPage(pageParams = pageParams)
    }

    /**
     * Throws when pageParams is missing, because the argument has neither a default nor
     * nullability.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            pageParams = videoPageParamsNavType.safeGet(bundle, "pageParams") ?: throw RuntimeException("'pageParams' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            pageParams = videoPageParamsNavType.get(savedStateHandle, "pageParams") ?: throw RuntimeException("'pageParams' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val pageParams: VideoPageParams,
    )
}
