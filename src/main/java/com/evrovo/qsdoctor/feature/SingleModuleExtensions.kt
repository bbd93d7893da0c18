package com.evrovo.qsdoctor.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.evrovo.qsdoctor.feature.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.Route
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.startDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Useful to have "typed" destinations, but when you don't want to bother to
 * create a "navgraph" or "module" that has all of them.
 */

/**
 * 用途：取路由图 中 的 第一个 路由，这里指的是 HomePageDestination
 * route 是 路由图的 范型 ，类似 root， 便是 从 root 中 取 开头的路由
 */
val Route.startAppDestination: TypedDestination<*>
    //获取 route 的 startDestination 并转为 TypedDestination<*> 类型返回
    get() = startDestination as TypedDestination<*>

/**
 *  Api will be removed! Use `appDestination()` instead.
 *
 */
@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination()")
)
/**
 * The zero-argument appDestination() call here binds to the overload that takes no parameters, not
 * to the one with a navGraph default. Kotlin prefers the candidate that needs no default
 * arguments.
 */
val NavBackStackEntry.navDestination get() = appDestination()

/**
 * Every lookup in this file uses a plain as cast. A destination that is not a TypedDestination
 * throws ClassCastException rather than giving null.
 */
fun NavBackStackEntry.appDestination(): TypedDestination<*> =
    destination() as TypedDestination<*>

// 将当前路由流中的每个 DestinationSpec 转为 TypedDestination
val NavController.appCurrentDestinationFlow: Flow<TypedDestination<*>>
    get() = currentDestinationFlow.map { it as TypedDestination<*> }

//这里说明获得 最后一个 CurrentDestinationAsState 的 TypedDestination
@Composable
fun NavController.appCurrentDestinationAsState(): State<TypedDestination<*>?> =
    appCurrentDestinationFlow.collectAsState(null)

@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination")
)
fun NavBackStackEntry.navDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*> =
    destination(navGraph) as TypedDestination<*>

@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination")
)
/**
 * This does the same lookup as navDestination(navGraph) and defaults to NavGraphs.root. Calls that
 * pass no graph never reach it; they go to the parameterless appDestination().
 */
fun NavBackStackEntry.appDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*> =
    destination(navGraph) as TypedDestination<*>

/**
 * ReplaceWith("startAppDestination")
 * 用 startAppDestination 方式 替换
 */
@Deprecated(
    "Api will be removed! Use `startAppDestination` instead.",
    ReplaceWith("startAppDestination")
)
val Route.startDestination: TypedDestination<*>
    get() = startDestination as TypedDestination<*>
