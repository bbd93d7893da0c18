/*
 * Accepts an Int and returns Unit without any other effect.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

internal object TipTextAreaIntLambda1 : Function1<Int, Unit> {
  override fun invoke(value: Int) {
  }
}
