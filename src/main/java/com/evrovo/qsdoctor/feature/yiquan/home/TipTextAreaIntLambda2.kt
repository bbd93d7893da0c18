/*
 * Takes an Int argument, ignores it and returns Unit with no effect.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal object TipTextAreaIntLambda2 : Function1<Int, Unit> {
  override fun invoke(value: Int) {
  }
}
