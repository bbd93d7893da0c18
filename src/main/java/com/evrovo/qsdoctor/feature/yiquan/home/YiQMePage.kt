package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.repo.remote.model.CertificationsBaseResp
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.sensors
import com.evrovo.qsdoctor.widgets.DialogRouter4Simple
import com.evrovo.qsdoctor.widgets.OnLastItemVisible
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.YQDialogBottomSimple
import com.evrovo.qsdoctor.widgets.YQDialogCancelSimple
import com.evrovo.qsdoctor.widgets.YQDialogSimple
import com.evrovo.qsdoctor.widgets.YQDialogYLBottomSimple

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YiQMePage(
    visible: Boolean = true,
    uuid: String? = null,
    yiQuanHomeVm: YiQuanHomeVm? = null,
) {
    // Keying by uuid gives each uuid its own YiQMeVm. A null uuid uses the default instance.
    val vm = hiltViewModel<YiQMeVm>(key = uuid)
    val scrollState = rememberLazyListState()
    val pullRefreshState = rememberPullToRefreshState()
    val expandedItemId = remember { mutableStateOf<String?>(null) }
    val coroutineScope = rememberCoroutineScope()

    // 刷新逻辑 刷新netWorkData
    LaunchedEffect(pullRefreshState.isRefreshing) {
        if (pullRefreshState.isRefreshing) {
            vm.getData()
            pullRefreshState.endRefresh()
        }
    }

    // Collapse the expanded item as soon as the list starts scrolling
    LaunchedEffect(scrollState.isScrollInProgress) {
        if (scrollState.isScrollInProgress) {
            expandedItemId.value = null
        }
    }

    OnLastItemVisible(scrollState) {
        LOG.d("YiQMePage", "last item visible")
        vm.loadMore()
    }

    // 埋点, 页面加载只记录一次, 不随着页面重组而记录
    LaunchedEffect(Unit) {
        sensors(
            "\$pageview",
            "app_ysfw_yq_me",
            "",
            if (vm.isGuest()) "/yq_me" else "/yq_home_index/wode"
        )
    }

    // 监听是否显示该页面的变化，进入该页面则请求数据
    LaunchedEffect(visible) {
        if (visible) {
            vm.getData()
        }
    }

    // Only the list depends on visible. The dialogs below are composed even while the page is
    // hidden.
    if (visible) {
        StatusBarAutoReset("YiQMePage", false, resetOnDispose = false)

        Box(
            modifier = Modifier.background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(pullRefreshState.nestedScrollConnection),
                state = scrollState,
            ) {
                // Any tab index other than 0 or 1 counts as zero data rows.
                val moduleSize = when (vm.currentTabIndex.intValue) {
                    0 -> vm.dyDataList.size
                    1 -> vm.scDataList.size
                    else -> 0
                }
                // Row 0 is the header, so the list always has at least two rows. With 3 posts that
                // is 4 rows; with an empty list it is 2, and the second row draws nothing.
                items(maxOf(moduleSize, 1) + 1, key = yiQMePageItemKey, itemContent = yiQMePageItem(vm, expandedItemId))
            }

            PullToRefreshContainer(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .graphicsLayer {
                        // The indicator follows the pull distance down from the top edge.
                        translationY = pullRefreshState.verticalOffset
                    },
                state = pullRefreshState,
                indicator = yiQMePageIndicator,
                containerColor = Color.White
            )
        }
    }

    if (App.gvm().yqHomeVm?.selDialogShow?.value == true) {
        // This throws if info is null while selDialogShow is true.
        val myInfo = App.gvm().info.value!!
        YQDialogBottomSimple(
            "选择发布内容时您的身份",
            myInfo as CertificationsBaseResp,
            { },
        )
    }

    // -1 means no delete dialog. Any other value is passed to deletePost.
    if (App.gvm().yiQuanDelDyDialog.intValue != -1) {
        DialogRouter4Simple(
            "内容删除后将无法恢复，确认删除吗？",
            "",
            "",
            "再想想",
            "确认删除",
            {
                // The index is read before the reset below. Swapping these two lines would pass
                // -1.
                vm.deletePost(App.gvm().yiQuanDelDyDialog.intValue)
                App.gvm().yiQuanDelDyDialog.intValue = -1
            },
            { },
        )
    }

    if (App.gvm().yiQuanYLSFRZDialog.value) {
        YQDialogYLBottomSimple(
            App.gvm().info.value as CertificationsBaseResp?,
            {
                LOG.d("followDo", "6、点击医疗信息弹窗 - 确认身份")
                vm.certificationsConfirm()
            },
            { },
        )
    }

    //身份认证弹窗，展示
    if (App.gvm().yiQuanSFRZDialogFB.value) {
        YQDialogSimple(
            "认证提醒",
            "认证后才能发布内容\n想跟同行交流讨论请先完成身份认证",
            "前往认证",
            "稍后再说",
            { },
            { },
        )
    }

    if (App.gvm().yiQuanSFRZDialog_yl_ing.value) {
        YQDialogSimple(
            "温馨提示",
            "您已在示例应用提交了认证资料\n目前正在审核中，请耐心等待",
            "知道了",
            "",
            { },
            { },
        )
    }

    if (App.gvm().yiQuanSFRZDialog.value) {
        YQDialogSimple(
            "温馨提示",
            "完成身份认证即可关注\n认证后可及时获取对方第一时间动态信息",
            "去认证身份",
            "稍后再说",
            { },
            { },
        )
    }

    if (vm.yiQuanCancelDialog.value) {
        YQDialogCancelSimple("取消关注") {
            if (it) {
                // If userInfo or its uuid is missing, an empty uuid is sent.
                val userUuid = vm.userInfo.value?.user_info?.user_uuid ?: ""
                vm.getFollowDo(userUuid)
            }
            // The dialog closes on both answers; getFollowDo runs only on confirm.
            vm.yiQuanCancelDialog.value = false
        }
    }
}

/**
 * Keys are row positions, not item ids, so after a tab switch or a deletion the same key points at
 * a different item.
 */
private val yiQMePageItemKey: (Int) -> String = {
    if (it == 0) "ph_$it" else it.toString()
}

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

@OptIn(ExperimentalMaterial3Api::class)
private val yiQMePageIndicator: @Composable (PullToRefreshState) -> Unit = {
    PullToRefreshDefaults.Indicator(state = it)
}
