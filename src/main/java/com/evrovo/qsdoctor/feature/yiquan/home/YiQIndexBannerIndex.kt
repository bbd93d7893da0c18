/*
 * Maps a banner position to itself as Any, so 3 yields 3.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

public object YiQIndexBannerIndex : Function1<Int, Any> {
  override fun invoke(p1: Int) = p1

}
