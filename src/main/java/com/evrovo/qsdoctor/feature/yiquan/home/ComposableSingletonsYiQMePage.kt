/*
 * Holds the composable lambdas for the Me page as top-level internal values. Every value but the
 * last is filled once by calling its factory function when these values are first initialised, and
 * every caller then shares that same instance.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable

/**
 * 壹圈“我的”页面中使用的可组合 lambda。
 */
internal val meLambda1: @Composable (PullToRefreshState) -> Unit =
    yiQMePageLambda1()

internal val meLambda2: @Composable BoxScope.(Int) -> Unit = yiQMePageLambda2()


internal val meLambda3: @Composable BoxScope.() -> Unit = yiQMePageLambda3()


internal val meLambda4: @Composable BoxScope.() -> Unit = yiQMePageLambda4()

internal val meLambda5: @Composable BoxScope.() -> Unit = yiQMePageLambda5()

internal val meLambda6: @Composable BoxScope.() -> Unit = yiQMePageLambda6()

/**
 * Renders nothing. Unlike the values above, it is a plain empty literal rather than the result of
 * a factory call.
 */
internal val meLambda7: @Composable () -> Unit = {}
