/*
 * Ignores any string it receives, where a (String) -> Unit callback is required.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
