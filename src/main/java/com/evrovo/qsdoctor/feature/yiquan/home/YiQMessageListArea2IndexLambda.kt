/*
 * Returns the index it is given, so every Int maps to itself.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal object YiQMessageListArea2IndexLambda : Function1<Int, Int> {
  override fun invoke(index: Int): Int = index
}
