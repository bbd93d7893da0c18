/*
 * Returns a fixed starting page index of 3 on every call.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal object InitialPageProvider : () -> Int {
    override fun invoke(): Int = 3
}
