/*
 * Handles a follow tap on a feed card without a debug log line. It follows through the view model,
 * or only stores the id, then tracks the click while the index tab is current.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.repo.remote.model.YQFeedItem
import com.evrovo.qsdoctor.router.YiQuanHomeTab
import com.evrovo.qsdoctor.utils.sensors

public class YiQIndexFeedFollowSilent(
  private val item: YQFeedItem,
  private val vm: YiQIndexVm,
  private val yiQuanHomeVm: YiQuanHomeVm,
  private val index: Int,
) : Function1<String, Unit> {
  override fun invoke(p1: String) {
    // Not followed, including when recommend info is missing, triggers getFollowDo.
    if (item.user_recommend_info == null || item.user_recommend_info?.is_follow != true) {
      vm.getFollowDo(p1, yiQuanHomeVm)
    } else {
      // An already-followed user just has the id recorded in followId.
      vm.followId.value = p1
    }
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
