/*
 * Callback that accepts an Int and does nothing when invoked.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

public object WaterfallItemIntNoOp : Function1<Int, Unit> {
  override fun invoke(p1: Int) {
  }
}
