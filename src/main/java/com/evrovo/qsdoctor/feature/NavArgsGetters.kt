/*
 * Maps a requested navigation-arguments class to the destination that decodes it, reading either a
 * SavedStateHandle or a NavBackStackEntry. The reified extensions turn the type argument into a
 * Class and delegate to two non-inline overloads. Those overloads hold the same when table and
 * differ only in the container passed to argsFrom. Adding a destination with arguments means
 * adding a branch to both tables; otherwise lookups for it end in the error branch.
 */
package com.evrovo.qsdoctor.feature

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.evrovo.qsdoctor.feature.destinations.PersonCollectDetailPageDestination
import com.evrovo.qsdoctor.feature.destinations.ProtocolDetailPageDestination
import com.evrovo.qsdoctor.feature.destinations.SimpleWebPageDestination
import com.evrovo.qsdoctor.feature.destinations.StatusConfirmPageDestination
import com.evrovo.qsdoctor.feature.destinations.TaskCreatePageDestination
import com.evrovo.qsdoctor.feature.destinations.TaskDetailPageDestination
import com.evrovo.qsdoctor.feature.destinations.VideoRecordPageDestination
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.feature.destinations.WebV3PageDestination
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import com.evrovo.qsdoctor.feature.destinations.YiQMePageDestination
import com.evrovo.qsdoctor.feature.destinations.YiQMessagePageDestination
import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams

/**
 * Used as handle.navArgs<SomeDestination.NavArgs>(); T must equal one of the keys in the table
 * exactly.
 */
internal inline fun <reified T : Any> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

/**
 * Same lookup against a back stack entry, going through the NavBackStackEntry overload.
 */
internal inline fun <reified T : Any> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

/**
 * Matching uses exact Class equality, so a subclass or supertype of a listed class falls to the
 * error branch and throws IllegalStateException.
 */
@PublishedApi
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    // The chosen branch's result is cast to T unchecked, since T is erased in this non-reified
    // function. A mismatched argsFrom result therefore surfaces as ClassCastException only where
    // the caller uses the value.
    return when (argsClass) {
        PersonCollectDetailPageDestination.NavArgs::class.java -> {
            PersonCollectDetailPageDestination.argsFrom(argsContainer)
        }
        ProtocolDetailPageDestination.NavArgs::class.java -> {
            ProtocolDetailPageDestination.argsFrom(argsContainer)
        }
        VideoRecordPageDestination.NavArgs::class.java -> {
            VideoRecordPageDestination.argsFrom(argsContainer)
        }
        StatusConfirmPageDestination.NavArgs::class.java -> {
            StatusConfirmPageDestination.argsFrom(argsContainer)
        }
        // The key here is VideoPageParams, not a NavArgs class: requesting VideoPageParams returns
        // the arguments decoded by TaskCreatePageDestination.
        VideoPageParams::class.java -> {
            TaskCreatePageDestination.argsFrom(argsContainer)
        }
        TaskDetailPageDestination.NavArgs::class.java -> {
            TaskDetailPageDestination.argsFrom(argsContainer)
        }
        SimpleWebPageDestination.NavArgs::class.java -> {
            SimpleWebPageDestination.argsFrom(argsContainer)
        }
        WebV2PageDestination.NavArgs::class.java -> {
            WebV2PageDestination.argsFrom(argsContainer)
        }
        WebV3PageDestination.NavArgs::class.java -> {
            WebV3PageDestination.argsFrom(argsContainer)
        }
        WebV4PageDestination.NavArgs::class.java -> {
            WebV4PageDestination.argsFrom(argsContainer)
        }
        YiQMePageDestination.NavArgs::class.java -> {
            YiQMePageDestination.argsFrom(argsContainer)
        }
        YiQMessagePageDestination.NavArgs::class.java -> {
            YiQMessagePageDestination.argsFrom(argsContainer)
        }
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T
}

/**
 * Mirror of the SavedStateHandle overload; its branches must be kept in step with that table.
 */
@PublishedApi
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    return when (argsClass) {
        PersonCollectDetailPageDestination.NavArgs::class.java -> {
            PersonCollectDetailPageDestination.argsFrom(argsContainer)
        }
        ProtocolDetailPageDestination.NavArgs::class.java -> {
            ProtocolDetailPageDestination.argsFrom(argsContainer)
        }
        VideoRecordPageDestination.NavArgs::class.java -> {
            VideoRecordPageDestination.argsFrom(argsContainer)
        }
        StatusConfirmPageDestination.NavArgs::class.java -> {
            StatusConfirmPageDestination.argsFrom(argsContainer)
        }
        // Same pairing as the other table: VideoPageParams is decoded by
        // TaskCreatePageDestination.
        VideoPageParams::class.java -> {
            TaskCreatePageDestination.argsFrom(argsContainer)
        }
        TaskDetailPageDestination.NavArgs::class.java -> {
            TaskDetailPageDestination.argsFrom(argsContainer)
        }
        SimpleWebPageDestination.NavArgs::class.java -> {
            SimpleWebPageDestination.argsFrom(argsContainer)
        }
        WebV2PageDestination.NavArgs::class.java -> {
            WebV2PageDestination.argsFrom(argsContainer)
        }
        WebV3PageDestination.NavArgs::class.java -> {
            WebV3PageDestination.argsFrom(argsContainer)
        }
        WebV4PageDestination.NavArgs::class.java -> {
            WebV4PageDestination.argsFrom(argsContainer)
        }
        YiQMePageDestination.NavArgs::class.java -> {
            YiQMePageDestination.argsFrom(argsContainer)
        }
        YiQMessagePageDestination.NavArgs::class.java -> {
            YiQMessagePageDestination.argsFrom(argsContainer)
        }
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T
}
