/*
 * Gives back the received index unchanged, mapping each Int to itself.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal object YiQMessageListAreaIndexLambda : Function1<Int, Int> {
  override fun invoke(index: Int): Int = index
}
