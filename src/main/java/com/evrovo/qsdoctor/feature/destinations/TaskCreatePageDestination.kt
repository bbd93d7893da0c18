/*
 * Routes the task-creation screen, carrying each VideoPageParams field as its own query argument
 * rather than one serialized object. invoke writes the fields into the query string in a fixed
 * order, and arguments declares their types and defaults for the navigation host. The two argsFrom
 * overloads rebuild VideoPageParams from a Bundle or a SavedStateHandle, and Content hands the
 * result straight to TaskCreatePage. Each argument name must agree across route, arguments, invoke
 * and both argsFrom methods; otherwise the value is read back as null or its default.
 */
package com.evrovo.qsdoctor.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams
import com.evrovo.qsdoctor.feature.videotask.task.TaskCreatePage
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * VideoPageParams is this destination's argument class: each of its fields is a separate route
 * argument, so a link like "/video_task_create?id=..." opens the page.
 */
object TaskCreatePageDestination : TypedDestination<VideoPageParams> {

    /**
     * Passes the fields by position, in the order of the operator invoke's parameters. The
     * nullable String ones, such as description and prompt, could be swapped there without a
     * compile error.
     */
    override fun invoke(navArgs: VideoPageParams): Direction = with(navArgs) {
        invoke(id, title, description, videoUri, prompt, promptTitle, userId)
    }

    /**
     * Every parameter has a default, so callers name only what they have. For example, invoke(id =
     * "42") still writes all seven keys, with the six unset ones in each nav type's serialized
     * form of null.
     */
    operator fun invoke(
        id: String = "",
        title: String? = null,
        description: String? = null,
        videoUri: String? = null,
        prompt: String? = null,
        promptTitle: String? = null,
        userId: Long? = null,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "?id=${DestinationsStringNavType.serializeValue("id", id)}" +
                    "&title=${DestinationsStringNavType.serializeValue("title", title)}" +
                    "&description=${DestinationsStringNavType.serializeValue("description", description)}" +
                    "&videoUri=${DestinationsStringNavType.serializeValue("videoUri", videoUri)}" +
                    "&prompt=${DestinationsStringNavType.serializeValue("prompt", prompt)}" +
                    "&promptTitle=${DestinationsStringNavType.serializeValue("promptTitle", promptTitle)}" +
                    "&userId=${DestinationsLongNavType.serializeValue(userId)}"
        )
    }

    override val baseRoute = "/video_task_create"

    override val route = "$baseRoute?id={id}&title={title}&description={description}&videoUri={videoUri}&prompt={prompt}&promptTitle={promptTitle}&userId={userId}"

    /**
     * Every argument has a default, so a string route with only some keys, or just the base route,
     * still resolves. id alone is non-nullable, and it defaults to an empty string rather than
     * null.
     */
    override val arguments get() = listOf(
        navArgument("id") {
            type = DestinationsStringNavType
            defaultValue = ""
        },
        navArgument("title") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
        },
        navArgument("description") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
        },
        navArgument("videoUri") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
        },
        navArgument("prompt") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
        },
        navArgument("promptTitle") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
        },
        navArgument("userId") {
            type = DestinationsLongNavType
            nullable = true
            defaultValue = null
        }
    )

    @Composable
    override fun DestinationScope<VideoPageParams>.Content() {
        TaskCreatePage(params = navArgs)
    }

    /**
     * Reads each key back from the entry's Bundle. The nullable keys stay null when absent, while
     * a missing id throws; the empty-string default in arguments keeps that from happening for
     * routes the host resolved.
     */
    override fun argsFrom(bundle: Bundle?): VideoPageParams {
        return VideoPageParams(
            id = DestinationsStringNavType.safeGet(bundle, "id") ?: throw RuntimeException("'id' argument is not mandatory and not nullable but was not present!"),
            title = DestinationsStringNavType.safeGet(bundle, "title"),
            description = DestinationsStringNavType.safeGet(bundle, "description"),
            videoUri = DestinationsStringNavType.safeGet(bundle, "videoUri"),
            prompt = DestinationsStringNavType.safeGet(bundle, "prompt"),
            promptTitle = DestinationsStringNavType.safeGet(bundle, "promptTitle"),
            userId = DestinationsLongNavType.safeGet(bundle, "userId"),
        )
    }

    /**
     * Does the same mapping as the Bundle overload, for a ViewModel's SavedStateHandle, so the two
     * must change together.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): VideoPageParams {
        return VideoPageParams(
            id = DestinationsStringNavType.get(savedStateHandle, "id") ?: throw RuntimeException("'id' argument is not mandatory and not nullable but was not present!"),
            title = DestinationsStringNavType.get(savedStateHandle, "title"),
            description = DestinationsStringNavType.get(savedStateHandle, "description"),
            videoUri = DestinationsStringNavType.get(savedStateHandle, "videoUri"),
            prompt = DestinationsStringNavType.get(savedStateHandle, "prompt"),
            promptTitle = DestinationsStringNavType.get(savedStateHandle, "promptTitle"),
            userId = DestinationsLongNavType.get(savedStateHandle, "userId"),
        )
    }
}
