/*
 * Provides a function object that takes an Int and ignores it.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal object YiQMePageNoopIntAction : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
