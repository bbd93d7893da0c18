/*
 * Callback that accepts an Int, ignores it and does nothing.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

public object YiQIndexBannerIntNoOp : Function1<Int, Unit> {
  override fun invoke(p1: Int) {
  }
}
