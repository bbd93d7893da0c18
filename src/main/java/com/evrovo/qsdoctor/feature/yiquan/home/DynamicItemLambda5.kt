/*
 * Provides a shared function object that accepts an Int and does nothing.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal object DynamicItemLambda5 : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
