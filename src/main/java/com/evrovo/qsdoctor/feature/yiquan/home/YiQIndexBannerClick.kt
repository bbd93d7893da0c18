/*
 * Banner click handler that looks up the tapped banner's link in the view model and opens it in a
 * web page.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination

public class YiQIndexBannerClick(
  private val vm: YiQIndexVm,
) : Function1<Int, Unit> {
  override fun invoke(p1: Int) {
    val router = App.gvm().router()
    // Without a router the click is ignored.
    if (router != null) {
      // A null banner list or null link becomes an empty string, so navigation still runs.
      val link = vm.banner.value?.get(p1)?.link?:""
      router.nav(WebV4PageDestination(link))
    }
  }

}
