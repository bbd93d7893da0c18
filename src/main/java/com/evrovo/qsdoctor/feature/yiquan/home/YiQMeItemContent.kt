/*
 * Renders one row of an index-driven list on the personal page. Row 0 is the top area, and later
 * rows are posts of the current tab from YiQMeVm or an empty state. All rows share expandedItemId,
 * which holds the index string of the one expanded row.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.HSpace

internal class YiQMeItemContent constructor(
    private val vm: YiQMeVm,
    private val expandedItemId: MutableState<String?>,
) {
  // Row 0 is the header; the following rows show the posts of the selected tab.
  @Composable
  operator fun invoke(
    index: Int,
  ) {
    if (index < 1) {
      YiQTopArea(
          isGuest = vm.isGuest(),
          userData = vm.userInfo.value,
          vm = vm,
          onToDynamicManager = YiQMePageFollowAction(vm),
      )
    } else {
      val currentTabIndex = vm.currentTabIndex
      // Tab 0 lists dyDataList and tab 1 lists scDataList.
      if (currentTabIndex.intValue == 0) {
        if (vm.dyDataList.isNotEmpty()) {
          // Skips the header row, so index 1 reads dyDataList[0].
          val item = vm.dyDataList[index - 1]
          Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A row is expanded when its index as a string equals expandedItemId, for example
            // index 3 with the value "3". remember(index) keeps one toggle action per row.
            DynamicItem(
              modifier = Modifier.padding(horizontal = getW(30), vertical = 0.dp),
              item = item,
              isGuest = vm.isGuest(),
              tabIndex = vm.currentTabIndex.intValue,
              isExpanded = (index.toString() == expandedItemId.value),
              onItemAction = YiQMePageDeleteAction(vm),
              onItemExpand = remember(index) { YiQMePageToggleExpandAction(index, expandedItemId) },
            )
            HSpace(h = getW(23))
          }
        } else {
          // When there are no posts, guests get the login empty state.
          if (vm.isGuest()) {
            YiQEmpty(
              isGuest = vm.isGuest(),
              isCertPass = false,
              isScTab = false,
              onEmptyLogin = YiQMePagePublishAction(vm),
            )
          } else {
            // Signed-in users see the refresh empty state only when has_data1 is false and
            // cert_status1 is 1, 3 or 4. Any other status renders nothing.
            if (vm.has_data1.value == false && (vm.cert_status1.intValue == 1 || vm.cert_status1.intValue == 3 || vm.cert_status1.intValue == 4)) {
              YiQEmpty2(YiQMePageRefreshAction(vm))
            }
          }
        }
      } else if (currentTabIndex.intValue == 1 && vm.tipText.isEmpty()) {
        // Rows past the end of scDataList get the empty state. With two items, index 3 needs
        // position 2 and fails the size check.
        if (vm.scDataList.isNotEmpty() && vm.scDataList.size > index - 1) {
          val item = vm.scDataList[index - 1]

          Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // These rows are never expanded and use a no-op expand action.
            DynamicItem(
              modifier = Modifier.padding(horizontal = getW(30), vertical = 0.dp),
              item = item,
              isGuest = vm.isGuest(),
              tabIndex = vm.currentTabIndex.intValue,
              isExpanded = false,
              onItemAction = YiQMePageRemoveAction(vm),
              onItemExpand = YiQMePageNoopAction,
            )
            HSpace(h = getW(23))
          }
        } else {
          YiQEmpty(
            isGuest = vm.isGuest(),
            isCertPass = false,
            isScTab = true,
            onEmptyLogin = YiQMePageNoopIntAction,
          )
        }
      }
    }
  }
}
