/*
 * Integer callback that ignores its argument, for slots needing no action.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal object YiQNoOpIntAction : Function1<Int, Unit> {
  override fun invoke(p1: Int) {}
}
