/*
 * Handles a follow tap on a feed card. It receives an id, then either asks the view model to
 * follow or only stores the id in followId. It then sends a click event only while the index tab
 * is current.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.repo.remote.model.YQFeedItem
import com.evrovo.qsdoctor.router.YiQuanHomeTab
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.sensors

public class YiQIndexFeedFollow(
  private val item: YQFeedItem,
  private val vm: YiQIndexVm,
  private val yiQuanHomeVm: YiQuanHomeVm,
  private val index: Int,
) : Function1<String, Unit> {
  override fun invoke(p1: String) {
    // Missing recommend info or an is_follow that is false or null counts as not followed, so
    // getFollowDo runs.
    if (item.user_recommend_info == null || item.user_recommend_info?.is_follow != true) {
      LOG.d("followDo", "1、click")
      vm.getFollowDo(p1, yiQuanHomeVm)
    } else {
      vm.followId.value = p1
    }
    // Tracking runs after either branch, but only when the current tab equals INDEX.
    if (App.gvm().getCurrentYQTabIndex().value == YiQuanHomeTab.INDEX) {
      sensors(
        "\$WebClick",
        "app_ysfw_element_content_card",
        "app_ysfw_yq_home_index",
        "/yq_home_index/shouye",
        mapOf<String, String>(
          "content_id" to item.post_info?.id.toString(),
          "list_position" to "${index}"
        )
      )
    }
  }

}
