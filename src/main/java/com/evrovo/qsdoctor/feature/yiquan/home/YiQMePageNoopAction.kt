/*
 * Provides a no-argument function object whose invocation has no effect.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal object YiQMePageNoopAction : () -> Unit {
    override fun invoke() {}
}
