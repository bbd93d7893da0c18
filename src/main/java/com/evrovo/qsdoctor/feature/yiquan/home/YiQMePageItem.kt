package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R

// Moved unchanged out of YiQMePage.kt. This row content is written against an item model this
// project doesn't have (YiQuanItem, YiQuanItemState, Uattention, reward, repost, shop goods and
// about twenty YQPostsItem fields that neither the model nor its JSON adapter declares), and there
// is no endpoint for its reward/repost/open/close actions. YiQMePage renders its rows with the
// project's own YiQMeItemContent, so nothing calls this function.
private fun yiQMePageItem(
    vm: YiQMeVm,
    expandedItemId: MutableState<String?>,
): @Composable LazyItemScope.(Int) -> Unit {
    return {
        when {
            // Row 0 shows two fixed header items instead of a data item.
            it == 0 -> {
                YiQuanItem(
                    state = YiQuanItemState(-100),
                    image = painterResource(R.drawable.blank_img),
                    name = "",
                    grid_num = 5,
                )
                YiQuanItem(
                    state = YiQuanItemState(-101),
                )
            }

            else -> {
                // Only the tab 0 branch writes this, from layout. The tab 1 branch only passes it
                // on to YiQuanItem.
                var columnOffset by remember() { mutableStateOf(Offset.Zero) }
                when (vm.currentTabIndex.intValue) {
                    0 -> {
                        // Data rows start at index 1, hence it - 1. getOrNull gives null for the
                        // padding row of an empty list, which then renders nothing.
                        val item = vm.dyDataList.getOrNull(it - 1)
                        if (item != null) {
                            // A missing feed_closed counts as open.
                            val feedClosed = item.feed_closed ?: false
                            YiQuanItem(
                                state = YiQuanItemState(item = item),
                                name = vm.userInfo.value?.user_info?.real_name ?: "",
                                userIcon = vm.userInfo.value?.user_info?.user_face ?: "",
                                certification = vm.userInfo.value?.user_info?.certification?.toString() ?: "",
                                modifier = Modifier.onGloballyPositioned { layoutCoordinates -> columnOffset = layoutCoordinates.positionInRoot() },
                                onMainTextClick = {},
                                onImgsClick = { _, _, _ -> },
                                onImgTap = { _, _, _ ->
                                    false
                                },
                                onEyeClick = { },
                                onClickLike = { _, _ -> },
                                onRewardClick = { vm.feedReward(item.mlPost_uuid, item.pushNum) },
                                onViewSaleClick = if (item.shopGoods_uuid.isNullOrBlank()) null else {
                                    { App.gvm().toGoodDetailScreen(item.shopGoods_uuid) }
                                },
                                isReward = item.userReward?.let { it == "1" } ?: false,
                                yiQuanReward = item.mlFeed_reward.toString(),
                                isFollowed = when (vm.userInfo.value?.user_info?.follow_status) {
                                    // Only these two states count as not followed. Any other
                                    // state, including a null one, counts as followed.
                                    FOLLOW_STATE_CAN_FOLLOW, FOLLOW_STATE_CATCH_OUT -> false
                                    else -> true
                                },
                                isFollowedAll = item.feed_fav?.followed_all ?: false,
                                isSelf = false,
                                onDropDownClick = { },
                                onFollowClick = { },
                                onToggleReward = { vm.rewardAction(item) },
                                innerDropdown = { },
                                isPlaying = false,
                                onClickPlayButton = { },
                                feedClosed = feedClosed,
                                onOpenClick = { vm.onOpenClick(item.key_id) },
                                onCloseClick = { vm.onCloseClick(item.key_id) },
                                onRepostClick = {
                                    between7Clicks.invoke("editable", "1000056", null, "/yq_me") { App.gvm().checkIsGuest() }
                                    vm.repostAction(item)
                                },
                            )
                        }
                    }

                    1 -> {
                        // Tab 1 reads scDataList with the same index offset as tab 0.
                        val item = vm.scDataList.getOrNull(it - 1)
                        if (item != null) {
                            YiQuanItem(
                                state = YiQuanItemState(),
                                name = item.scFb_type_realName ?: item.scFb_realName ?: "",
                                userIcon = item.scFb_type_face ?: "",
                                certification = item.scFb_certify ?: "",
                                columnOffset = columnOffset,
                                scInfo = Uattention(item.scKey_id, item.scPost_uuid ?: "", item.uuid ?: "", item.uattention_Status ?: 0, item.scFollow_user_uuid ?: ""),
                                isFollowed = item.uattention_Status == 2 || item.uattention_Status == 3,
                                height = item.height,
                                isEyse = vm.isEyse.value,
                                onClickLike = { _, _ -> },
                                onCommentClick = {
                                    //评论按钮点击跳转动态详情页面
                                    item.scPost_uuid?.let { action -> App.gvm().toDyDetailScreen(action) }
                                    vm.scDataList.hide(it)
                                },
                                onClickPopMenuBtn = { _, _ -> },
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
