/*
 * A reusable callback whose invoke does nothing at all.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal object YiQuanHomeNoOp : () -> Unit {
    override fun invoke() {
    }
}
