/*
 * Provides a no-argument function object that does nothing when invoked.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal object YiQMePageAction14 : () -> Unit {
    override fun invoke() {}
}
