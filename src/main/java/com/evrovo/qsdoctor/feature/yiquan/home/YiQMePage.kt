/*
 * Builds the YiQ "me" page in Jetpack Compose: a pull-to-refresh LazyColumn whose every row is
 * drawn by YiQMeItemContent, plus the header, post row, comment row and empty-state composables
 * defined alongside it. YiQMePage gets a YiQMeVm keyed by uuid. It asks the vm for data when the
 * page becomes visible or is pulled, and asks for more when the last row shows. It sizes the list
 * from the tab held in vm.currentTabIndex, which the TabBar in YiQTopArea writes. Dialogs are
 * driven by flags on App.gvm() and on the vm, so DynamicItem's delete menu only has to store a
 * post id in yiQuanDelDyDialog for YiQMePage to ask for confirmation. DynamicItem draws tab 0 rows
 * from the post's own fields and other tabs from status_info, while DynamicCommentItem picks its
 * preview and notes from ret_status.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import com.evrovo.qsdoctor.repo.remote.model.CertificationsBaseResp
import com.evrovo.qsdoctor.repo.remote.model.UserDataResp
import com.evrovo.qsdoctor.repo.remote.model.YQCommentItem
import com.evrovo.qsdoctor.repo.remote.model.YQPostsItem
import com.evrovo.qsdoctor.repo.remote.model.YQUserInfo
import com.evrovo.qsdoctor.repo.remote.model.infoStr
import com.evrovo.qsdoctor.repo.remote.model.titleStr
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.TimestampConverter
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.h
import com.evrovo.qsdoctor.utils.removeSurroundingPipes
import com.evrovo.qsdoctor.utils.sensors
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.CircleImage
import com.evrovo.qsdoctor.widgets.ClickableMessageText
import com.evrovo.qsdoctor.widgets.DialogRouter4Simple
import com.evrovo.qsdoctor.widgets.Divider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.OnLastItemVisible
import com.evrovo.qsdoctor.widgets.SimpleOverlay
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TabBar
import com.evrovo.qsdoctor.widgets.TopBar
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.YQDialogBottomSimple
import com.evrovo.qsdoctor.widgets.YQDialogCancelSimple
import com.evrovo.qsdoctor.widgets.YQDialogSimple
import com.evrovo.qsdoctor.widgets.YQDialogYLBottomSimple
import com.evrovo.qsdoctor.widgets.roundedBackground

/**
 * The page body is drawn only while visible is true. The dialog blocks after it compose whatever
 * visible is, so a set flag shows its dialog even while the page itself is hidden.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YiQMePage(
    visible: Boolean = true,
    uuid: String? = null,
    yiQuanHomeVm: YiQuanHomeVm? = null,
) {
    // uuid is the ViewModel key, so two calls with different uuids get separate YiQMeVm instances
    // and calls with the same uuid share one. A null uuid uses the default key, so every caller
    // without a uuid in the same ViewModelStoreOwner shares one instance.
    val vm = hiltViewModel<YiQMeVm>(key = uuid)
    val scrollState = rememberLazyListState()
    val pullRefreshState = rememberPullToRefreshState()
    // Holds the id of the row whose overflow menu is open, or null when none is. It is remembered
    // here rather than kept in the vm, so it resets when YiQMePage leaves composition. It is
    // handed to YiQMeItemContent and cleared by the scroll effect below.
    val expandedItemId = remember { mutableStateOf<String?>(null) }
    val coroutineScope = rememberCoroutineScope()
    // One row renderer serves every row of the list.
    val itemContent = remember(vm) { YiQMeItemContent(vm, expandedItemId) }

    // 刷新逻辑 刷新netWorkData
    LaunchedEffect(pullRefreshState.isRefreshing) {
        // The effect restarts each time isRefreshing flips. On the true run it calls getData and
        // then endRefresh, which sets isRefreshing back to false. The restart that follows sees
        // false and does nothing, so one pull leads to one getData call, and the indicator stays
        // in its refreshing state until getData returns.
        if (pullRefreshState.isRefreshing) {
            vm.getData()
            pullRefreshState.endRefresh()
        }
    }

    // Collapse the expanded item as soon as the list starts scrolling
    LaunchedEffect(scrollState.isScrollInProgress) {
        // Only the start of a scroll acts. When isScrollInProgress returns to false the effect
        // runs again and leaves expandedItemId alone, so a menu closed by scrolling stays closed
        // until the user opens it again.
        if (scrollState.isScrollInProgress) {
            expandedItemId.value = null
        }
    }

    // Nothing here checks whether a load is already running or whether more pages exist: loadMore
    // is called each time the widget's callback runs, so any such guard belongs to
    // YiQMeVm.loadMore.
    OnLastItemVisible(scrollState) {
        LOG.d("YiQMePage", "last item visible")
        vm.loadMore()
    }

    // 埋点, 页面加载只记录一次, 不随着页面重组而记录
    LaunchedEffect(Unit) {
        // The path argument is chosen from vm.isGuest() at the moment the effect first runs.
        // Because the key is Unit, a later change of guest state sends no second pageview while
        // this composable stays in composition.
        sensors(
            "\$pageview",
            "app_ysfw_yq_me",
            "",
            if (vm.isGuest()) "/yq_me" else "/yq_home_index/wode"
        )
    }

    // 监听是否显示该页面的变化，进入该页面则请求数据
    LaunchedEffect(visible) {
        // Runs on first composition and again each time visible changes. Only an initial true or a
        // change to true calls getData, so returning to the page refetches while hiding it fetches
        // nothing. This is the same getData the pull-to-refresh effect calls.
        if (visible) {
            vm.getData()
        }
    }

    // The list state, the pull state and expandedItemId are remembered above this branch, so they
    // keep their values while the page is hidden and the scroll position is still there when
    // visible turns true again.
    if (visible) {
        StatusBarAutoReset("YiQMePage", false, resetOnDispose = false)

        // The indicator is a sibling of the list inside one Box, so it draws over the rows instead
        // of pushing them down.
        Box(
            modifier = Modifier.background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // nestedScroll passes the list's scroll deltas to the pull-to-refresh state. A
            // downward pull while the list is already at its top moves the indicator and can set
            // isRefreshing, which starts the refresh effect above.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(pullRefreshState.nestedScrollConnection),
                state = scrollState,
            ) {
                // Tab 0 counts dyDataList, tab 1 counts scDataList, and any other index counts as
                // empty. currentTabIndex is read inside the LazyColumn content, so a tab change
                // computes a new item count.
                val moduleSize = when (vm.currentTabIndex.intValue) {
                    0 -> vm.dyDataList.size
                    1 -> vm.scDataList.size
                    else -> 0
                }
                // The count is max(moduleSize, 1) + 1, which is index 0 plus at least one more
                // row. Five posts on tab 0 give 6 rows with keys "ph_0" and "1" to "5", and an
                // empty list gives 2 rows, so itemContent still gets a row after index 0. Keys are
                // positions, so the same index on either tab uses the same key.
                items(maxOf(moduleSize, 1) + 1, key = yiQMePageItemKey) { itemContent(it) }
            }

            // translationY is set inside graphicsLayer, so verticalOffset is read while drawing.
            // The container slides down with the pull distance without recomposing the Box.
            PullToRefreshContainer(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .graphicsLayer {
                        translationY = pullRefreshState.verticalOffset
                    },
                state = pullRefreshState,
                indicator = yiQMePageIndicator,
                containerColor = Color.White
            )
        }
    }

    // The flag is read through a null-checked chain, so a null yqHomeVm or selDialogShow keeps the
    // dialog hidden. While the flag is set, info must hold a non-null CertificationsBaseResp: !!
    // throws on null, and the cast throws on any other type.
    if (App.gvm().yqHomeVm?.selDialogShow?.value == true) {
        val myInfo = App.gvm().info.value!!
        YQDialogBottomSimple(
            "选择发布内容时您的身份",
            myInfo as CertificationsBaseResp,
            { },
        )
    }

    // yiQuanDelDyDialog holds -1 when no deletion is pending. Otherwise it holds the id of the
    // post to delete, written by the menu in DynamicItem.
    if (App.gvm().yiQuanDelDyDialog.intValue != -1) {
        DialogRouter4Simple(
            "内容删除后将无法恢复，确认删除吗？",
            "",
            "",
            "再想想",
            "确认删除",
            {
                // The id is read and passed to deletePost before the sentinel is restored. With
                // these two lines swapped, deletePost would receive -1.
                vm.deletePost(App.gvm().yiQuanDelDyDialog.intValue)
                App.gvm().yiQuanDelDyDialog.intValue = -1
            },
            { App.gvm().yiQuanDelDyDialog.intValue = -1 },
        )
    }

    // The nullable cast lets a null info reach YQDialogYLBottomSimple but throws if info holds
    // some other type.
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
        // The three YQDialogSimple blocks read separate App.gvm() flags, so more than one of them
        // is composed at once whenever several flags are true together.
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

    // The callback's Boolean decides the action. Only true calls getFollowDo, with the shown
    // user's user_uuid or an empty string when vm.userInfo or its user_info is null. Both values
    // clear yiQuanCancelDialog afterwards.
    if (vm.yiQuanCancelDialog.value) {
        YQDialogCancelSimple("取消关注") {
            if (it) {
                val userUuid = vm.userInfo.value?.user_info?.user_uuid ?: ""
                vm.getFollowDo(userUuid)
            }
            vm.yiQuanCancelDialog.value = false
        }
    }
}

/**
 * Index 0 gets the key "ph_0" and every other index its own number as text, so 3 becomes "3". The
 * prefix keeps key 0 from matching any numeric key, and the keys stay unique for any item count.
 */
private val yiQMePageItemKey: (Int) -> String = {
    if (it == 0) "ph_$it" else it.toString()
}

/**
 * Kept at file level, so the same lambda instance is passed to PullToRefreshContainer on every
 * recomposition instead of a new one each time.
 */
@OptIn(ExperimentalMaterial3Api::class)
private val yiQMePageIndicator: @Composable (PullToRefreshState) -> Unit = {
    PullToRefreshDefaults.Indicator(state = it)
}

// The page's composable lambdas held by ComposableSingletonsYiQMePage: the pull-to-refresh
// indicator, the TabBar indicator of YiQTopArea (which draws nothing) and the anchor and menu
// content of the two SimpleOverlay menus in DynamicItem.
internal fun yiQMePageLambda1(): @Composable (PullToRefreshState) -> Unit = yiQMePageIndicator

internal fun yiQMePageLambda2(): @Composable BoxScope.(Int) -> Unit = { }

internal fun yiQMePageLambda3(): @Composable BoxScope.() -> Unit = { Text(text = "···") }

internal fun yiQMePageLambda4(): @Composable BoxScope.() -> Unit = { Text(text = "删除") }

internal fun yiQMePageLambda5(): @Composable BoxScope.() -> Unit = { Text(text = "···") }

internal fun yiQMePageLambda6(): @Composable BoxScope.() -> Unit = { Text(text = "删除") }

// Top area of the me page: the avatar, name, certification status, follow, fan and
// pinecone counters, the follow or edit button, the tabs and the certification tip.
@Composable
fun YiQTopArea(
    isGuest: Boolean,
    userData: UserDataResp?,
    vm:YiQMeVm,
    onToDynamicManager:(String)->Unit,
) {
    // When userData or its user_info is null, every field read below falls back to an empty
    // string, a "未" status or a hidden block, so the header still lays out before data arrives.
    val info :YQUserInfo? = userData?.user_info
    // The background image and the content Column are siblings in one Box, so the image sits
    // behind everything. FillBounds stretches it to the full width and a fixed 500.h height, and
    // content taller than that runs on past the image.
    Box(modifier = Modifier.fillMaxWidth()) {
        Image(
            painter = painterResource(id = R.mipmap.qsc_doctor_yiq_top_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(500.h),
            contentScale = ContentScale.FillBounds
        )
        // The status bar inset is applied to this Column only. The background image therefore
        // reaches under the status bar while the bar, avatar and buttons start below it. The top
        // padding of 0.w adds nothing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(top = 0.w)
        ) {
            TopBar(
                contentColor = Color.White,
                bgColor = Color.Transparent,
                leftClick = { },
            )

            Row(
                modifier = Modifier.padding(horizontal = 30.w),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 158.w white disc behind a centred 153.w avatar leaves a white ring (158 - 153)
                // / 2 = 2.5.w wide, so changing one size without the other changes the ring. A
                // null avatar reaches CircleImage as an empty string.
                Box(
                    modifier = Modifier
                        .size(158.w)
                        .roundedBackground(color = Color.White, corner = 158.w)
                ) {
                    CircleImage(
                        modifier = Modifier
                            .align(Alignment.Center),
                        size = 153.w ,
                        url = info?.avatar?:""
                    )
                }
                WSpace(w = 34.w)
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row (
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        // softWrap false with maxLines 1 keeps the name on one line, ending in an
                        // ellipsis. The name has no weight, so a long name takes width first and
                        // squeezes the title beside it.
                        Text(
                            text = info?.name?:"",
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 40.spa,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 40.spa
                            )
                        )
                        WSpace(w = 12.w)
                        // weight(1f, false) lets the title shrink into the space left after the
                        // name and badge without being stretched to fill it, so the badge follows
                        // right after the text. align Bottom with a -4.w offset lifts the smaller
                        // text toward the name's baseline.
                        Text(
                            text = info?.cert_info?.titleStr()?:"",
                            modifier = Modifier.weight(1f,false)
                                    .align(Alignment.Bottom)
                                    .offset(y = (-4).w),
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 28.spa,
                                fontWeight = FontWeight.Medium
                            )
                        )
                        WSpace(w = 16.w)
                        // The badge background is white at 75 percent alpha, and its icon and
                        // wording both depend on cert_status below.
                        Row(modifier = Modifier
                            .roundedBackground(
                                color = Color.White.copy(alpha = 0.75f),
                                corner = 4.w)
                            .padding(horizontal = 9.w, vertical = 4.w)
                            , verticalAlignment = Alignment.CenterVertically)
                        {
                            // Only cert_status 2 counts as certified. A null info, a null status
                            // or any other value shows no icon and takes the "未" prefix.
                            if(info?.cert_status==2)
                            {
                                Image(
                                    painter = painterResource(id = R.mipmap.qsc_doctor_yiq_icon_vip_cfm),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(22.w,24.w),
                                    contentScale = ContentScale.Fit
                                )
                                WSpace(w=6.w)
                            }

                            // The label joins two independent choices: the prefix comes from
                            // cert_status and the suffix from isGuest. A guest view with
                            // cert_status 2 reads "已实名", and a non-guest view with cert_status 1
                            // reads "未认证".
                            Text(
                                text = (if(info?.cert_status==2) "已" else "未")+if(isGuest)"实名" else "认证",
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                                style = TextStyle(
                                    color = Color(0xFF08A394),
                                    fontSize = 24.spa,
                                )
                            )
                        }

                    }
                    // infoStr() is called once for this test and again for the text. The line and
                    // its 20.w spacer appear only when it returns a non-empty string, and a null
                    // cert_info skips both.
                    if(!info?.cert_info?.infoStr().isNullOrEmpty()){
                        HSpace(h = 20.w)
                        Text(
                            text = info?.cert_info?.infoStr()?:"",
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 28.spa,
                                lineHeight = 28.spa
                            )
                        )
                    }
                    // The elvis operator binds tighter than >, so this reads (size ?: 0) > 0. A
                    // null cert_info or expertise list counts as size 0 and hides the tag row
                    // together with its spacer.
                    if(info?.cert_info?.expertise?.size?:0>0){
                        HSpace(h = 20.w)
                        // The tags scroll sideways instead of wrapping. Each tag, the last one
                        // included, is followed by a 16.w gap.
                        Row(modifier = Modifier.horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                            info?.cert_info?.expertise?.forEach {
                                Box(modifier = Modifier
                                    .roundedBackground(
                                        color = Color.White.copy(.2f),
                                        corner = 4.w
                                    )
                                    .padding(horizontal = 8.w, vertical = 4.w)){
                                    Text(
                                        text = it,
                                        style = TextStyle(
                                            color = Color.White,
                                            fontSize = 22.spa
                                        )
                                    )
                                }
                                WSpace(w=16.w)
                            }
                        }
                    }
                }
            }
            HSpace(h = 40.w)
            // The follow and fan counters are shown to everyone but ignore guest taps. The
            // pinecone counter is not composed at all for guests.
            Row(
                modifier = Modifier.padding(horizontal = 30.w),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The guest check is the first statement, so a guest tap neither navigates nor
                // sends the click event. A non-guest tap navigates first and reports second.
                Column(modifier = Modifier.clickable {
                    if (isGuest) return@clickable
                    App.gvm().router()?.nav(WebV4PageDestination("https://m.doctor-portal.example/user/follow-fans?tab=follow"))
                    // The backslash keeps "$WebClick" as a literal dollar sign rather than a
                    // string template. The page path is chosen from vm.isGuest(), not from the
                    // isGuest parameter.
                    sensors("\$WebClick", "app_ysfw_button_follow", "app_ysfw_yq_me", if (vm.isGuest()) "/yq_me" else "/yq_home_index/wode")
                }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){
                    // A null counter_info or follow_count shows 0.
                    Text(
                        text = (userData?.counter_info?.follow_count ?: 0).toString(),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 32.spa,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 32.spa
                        )
                    )
                    HSpace(h = 5.w)
                    Text(
                        text = "关注", modifier = Modifier.roundedBackground(
                            color = Color.White.copy(.2f),
                            corner = 30.w
                        ).padding(horizontal = 14.w, vertical = 2.w), style = TextStyle(
                            color = Color.White,
                            fontSize = 24.spa,
                            lineHeight = 24.spa
                        )
                    )
                }
                WSpace(w = 44.w)
                Column(modifier = Modifier.clickable {
                    if (isGuest) return@clickable
                    App.gvm().router()?.nav(WebV4PageDestination("https://m.doctor-portal.example/user/follow-fans?tab=fans"))
                    sensors("\$WebClick", "app_ysfw_button_fan", "app_ysfw_yq_me", if (vm.isGuest()) "/yq_me" else "/yq_home_index/wode")
                }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){
                    // A null counter_info or fans_count shows 0, just as for the follow counter.
                    Text(
                        text = (userData?.counter_info?.fans_count ?: 0).toString(),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 32.spa,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 32.spa
                        )
                    )
                    HSpace(h = 5.w)
                    Text(
                        text = "粉丝", modifier = Modifier.roundedBackground(
                            color = Color.White.copy(.2f),
                            corner = 30.w
                        ).padding(horizontal = 14.w, vertical = 2.w), style = TextStyle(
                            color = Color.White,
                            fontSize = 24.spa,
                            lineHeight = 24.spa
                        )
                    )
                }
                WSpace(w = 44.w)
                // For guests this block is skipped, so the 44.w gap after the fan counter is
                // followed directly by the Spacer.
                if(!isGuest){
                    Column(modifier = Modifier.clickable {
                        App.gvm().router()?.nav(WebV4PageDestination("https://m.doctor-portal.example/user/points"))
                        sensors("\$WebClick", "app_ysfw_button_pinecone", "app_ysfw_yq_me", if (vm.isGuest()) "/yq_me" else "/yq_home_index/wode")
                    }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){
                        // A null counter_info or sg_count shows 0.
                        Text(
                            text = (userData?.counter_info?.sg_count ?: 0).toString(),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 32.spa,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 32.spa
                            )
                        )
                        HSpace(h = 5.w)
                        Text(text = "松果", modifier = Modifier.roundedBackground(
                            color = Color.White.copy(.2f),
                            corner = 30.w
                        ).padding(horizontal = 14.w, vertical = 2.w), style = TextStyle(
                            color = Color.White,
                            fontSize = 24.spa,
                            lineHeight = 24.spa
                        )
                        )
                    }
                }
                // The weighted Spacer takes all the width left in the row and pushes the follow or
                // edit button to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                // isGuest selects the follow button, and the else branch gives the edit button.
                // The follow button draws a white outline when is_follow is true and a white fill
                // otherwise, and a null is_follow counts as not followed.
                if(isGuest){
                    Row( modifier = Modifier
                        .widthIn(min=133.w)
                        .then(if(userData?.is_follow == true) Modifier.border(width = 1.w,color = Color.White, shape = RoundedCornerShape(100.w))
                        else Modifier.roundedBackground(Color.White,100.w)
                            )
                        .padding(horizontal = 24.w, vertical = 12.w).clickable{
                            // clickable is applied after the padding, so only the area inside the
                            // 24.w by 12.w padding reacts to taps. A null user_uuid is passed on
                            // as an empty string.
                            onToDynamicManager(info?.user_uuid?:"")
                        },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center) {
                        // is_follow true gives "已关注" in white over the outline. False or null
                        // gives "关注" in 0xFF08A394 on the white fill.
                        Text(
                            text = (if(userData?.is_follow == true) "已" else "") +"关注",
                            style = TextStyle(
                                color = if(userData?.is_follow == true) Color.White else Color(0xFF08A394),
                                fontSize = 24.spa,
                                lineHeight = 24.spa
                            )
                        )
                        // The 12.w by 7.w image and its 8.w gap appear only in the followed state.
                        if(userData?.is_follow == true)
                        {
                            WSpace(w=8.w)
                            Image(
                                painter = painterResource(id = R.mipmap.qsc_doctor_yiq_icon_mexiaj),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(12.w,7.w),
                                contentScale = ContentScale.FillBounds
                            )
                        }

                    }
                }
                else
                    Text(
                        text = "编辑资料",
                        modifier = Modifier
                            .padding(top = 8.w)
                            .border(
                                width = 1.w,
                                color = Color.White,
                                shape = RoundedCornerShape(100.w)
                            )
                            .padding(horizontal = 24.w, vertical = 14.w).clickable { },
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 24.spa,
                            lineHeight = 24.spa
                        )
                    )
            }
            HSpace(h = 39.w)
            // clip comes before background, so the white panel under the header gets rounded top
            // corners of 28.w and square bottom corners.
            Column(modifier = Modifier
                .fillMaxWidth()
                .clip(
                    shape = RoundedCornerShape(
                        topStart = 28.w, topEnd = 28.w
                    )
                )
                .background(Color.White), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                // Guests get one tab label and non-guests two. The selected index is read from
                // vm.currentTabIndex and written back there on a tap.
                TabBar(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 30.w),
                    index = vm.currentTabIndex.intValue,
                    bgPadding = 20.w,
                    items =if(isGuest) listOf("全部动态") else listOf("我的动态","我的收藏"),
                    indicator = { },
                    unSelectedStyle = TextStyle(color = Color(0xFF333333), fontSize = 32.spa, fontWeight = FontWeight.SemiBold),
                    selectedStyle = TextStyle(color = Color(0xFF333333), fontSize = 28.spa, fontWeight = FontWeight.SemiBold)
                ) {
                    // This is the same state YiQMePage reads to choose between dyDataList and
                    // scDataList, so a tap here changes the row count of the page's list.
                    vm.currentTabIndex.intValue = it
                }
                Divider(Color(0xFFE9E9E9))
                HSpace(h = 30.w)
            }
            // The tip shows only when isGuest is false and tipText is non-empty. "去认证>" is
            // appended to the text and also passed in clickableWords, so the two strings must stay
            // identical for that part to be treated as clickable.
            if(vm.tipText.isNotEmpty() && !isGuest){
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.w)
                    .roundedBackground(Color(0xFFFFF3E3), 6.w)
                    .padding(horizontal = 20.w)
                    .height(112.w)
                    ,verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
                    // The 40.w icon sits at the left of a fixed 112.w-high tip row, and the
                    // message has maxLines 2 next to it.
                    Image(
                        painter = painterResource(id = R.mipmap.doctor_yiq_me_tip),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.w),
                        contentScale = ContentScale.FillBounds
                    )
                    WSpace(w = 20.w)
                    ClickableMessageText(
                        modifier = Modifier.padding(top = 0.w),
                        text = vm.tipText + "去认证>",
                        maxLines = 2,
                        textStyle = TextStyle(color = Color(0xFFF48A23), fontSize = 24.spa, lineHeight = 36.spa),
                        clickableWords = listOf("去认证>"),
                        clickableTextColor = Color(0xFFF48A23),
                        showMore = true,
                        onClickToExpand = { },
                        clickListener = { }
                    )
                }
                HSpace(h = 30.w)
            }
        }
    }
}

/**
 * Renders one post row: avatar, author header, body, counters and a bottom divider. Tab 0 renders
 * everything without looking at status_info, and it adds the review badges and the delete menu.
 * Any other tabIndex drives both the header and the body from status_info. Overlay open state is
 * held by the caller and passed in through isExpanded and onItemExpand.
 */
@Composable
fun DynamicItem(
    modifier: Modifier,
    item: YQPostsItem,
    isExpanded: Boolean,
    isGuest: Boolean,
    tabIndex: Int,
    onItemAction: (Int) -> Unit,
    onItemExpand: () -> Unit
) {
    // A row tap first applies the status gates and then navigates. The gates run only when
    // status_info is present, posts_user_status is 1 and tabIndex is 1. A tab 0 row, or any row
    // with a null status_info, goes straight to navigation.
    Column(modifier = modifier.clickable {

        item.status_info?.let {
            if (it.posts_user_status == 1 && tabIndex == 1) {

                // The gates are checked in order, and the first one that matches shows a toast and
                // ends the tap. Example: cert status 3, posts_status 1 and audit status 1 pass all
                // three and reach navigation. Cert status 3 with posts_status 2 stops at the
                // second gate with "动态不存在".
                if (listOf(1, 2, 4, 5).contains(item.status_info?.posts_user_cert_status)) {
                    App.gvm().toast("暂不可访问")
                    return@clickable
                }
                if (item.status_info?.posts_status == 2) {
                    App.gvm().toast("动态不存在")
                    return@clickable
                }
                if (listOf(2, 3).contains(item.status_info?.posts_audit_status)) {
                    App.gvm().toast("暂不可访问")
                    return@clickable
                }

            }
        }

        // Anonymous posts open a separate detail page
        if (item.identity_type == 1) {
            // identity_type 1 and 2 each open a detail page with the post id in the query. Any
            // other value, null included, leaves the tap with no effect.
            App.gvm().router()?.nav(
                WebV4PageDestination("https://m.posts.example/post/detail?id=${item.id}")
            )
        } else if (item.identity_type == 2) {
            App.gvm().router()?.nav(
                WebV4PageDestination("https://m.posts.example/post/detail-anonymous?id=${item.id}")
            )
        }

    }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // A post whose user_info is null passes an empty avatar URL to CircleImage.
        val url = item.user_info?.avatar ?: ""
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 7.w top padding and 80.w size match the placeholder row used further down for
            // the "已注销用户" line, so the avatar and that line stay aligned.
            CircleImage(
                Modifier.padding(top = getW(7)), getW(80), url
            )
            WSpace(getW(32))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Tab 0 always shows the author header. Other tabs show it only when
                // posts_user_status is 1, and otherwise show the "已注销用户" line.
                if (tabIndex == 0) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = item.user_info?.name ?: "", style = TextStyle(
                                color = Color(0xFF252830),
                                fontSize = getSpa(32),
                                fontWeight = FontWeight.W600,
                                lineHeight = getSpa(32),
                            )
                        )

                        WSpace(getW(12))

                        // weight(1f) makes identity_field3 take the remaining width, which pushes
                        // the badges and the menu to the row's right end. No maxLines is set, so
                        // long text wraps.
                        Text(
                            text = item.user_info?.cert_info?.identity_field3 ?: "",
                            modifier = Modifier
                                .align(Alignment.Bottom)
                                .weight(1f)
                                .offset(y = getW(-4)),
                            style = TextStyle(color = Color(0xFF8F8F8F), fontSize = getSpa(22))
                        )

                        // Status 1 and status 3 each add one badge in the same colours, and any
                        // other status adds none.
                        if (item.status == 1) {
                            Text(
                                text = "审核中",
                                modifier = Modifier
                                    .roundedBackground(Color(0xFFDEF0F6), getW(4))
                                    .padding(horizontal = getW(8), vertical = getW(2)),
                                style = TextStyle(color = Color(0xFF4790E0), fontSize = getSpa(20))
                            )
                        }

                        if (item.status == 3) {
                            Text(
                                text = "已驳回",
                                modifier = Modifier
                                    .roundedBackground(Color(0xFFDEF0F6), getW(4))
                                    .padding(horizontal = getW(8), vertical = getW(2)),
                                style = TextStyle(color = Color(0xFF4790E0), fontSize = getSpa(20))
                            )
                        }

                        WSpace(getW(40))


                        // The menu is built only when isGuest is false. Its onClick writes the
                        // post id into yiQuanDelDyDialog only while the menu is open and the id is
                        // non-null, and YiQMePage then sees a value other than -1 and shows the
                        // delete confirmation.
                        if (!isGuest && tabIndex == 0)
                            SimpleOverlay(
                                expanded = isExpanded,
                                onToggle = onItemExpand,
                                onClick = {
                                    item.id?.let {
                                        if (isExpanded) {
                                            App.gvm().yiQuanDelDyDialog.intValue = it
                                        }
                                    }
                                },
                                anchor = { Text(text = "···") },
                                content = { Text(text = "删除") }
                            )
                    }

                    HSpace(getW(4))

                    // The join always inserts the full-width bar, even when a field is null. For
                    // example, identity_field1 "A" with a null identity_field2 gives "A｜", and two
                    // nulls give "｜", before removeSurroundingPipes receives the string.
                    Text(
                        text = removeSurroundingPipes(
                            (item.user_info?.cert_info?.identity_field1
                                ?: "") + "｜" + (item.user_info?.cert_info?.identity_field2 ?: "")
                        ),
                        style = TextStyle(
                            color = Color(0xFF8F8F8F),
                            fontSize = getSpa(22),
                            lineHeight = getSpa(22)
                        )
                    )
                } else {

                    // A null status_info also fails this test, so such a row shows the "已注销用户"
                    // line rather than the author.
                    if (item.status_info?.posts_user_status == 1) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = item.user_info?.name ?: "", style = TextStyle(
                                    color = Color(0xFF252830),
                                    fontSize = getSpa(32),
                                    fontWeight = FontWeight.W600,
                                    lineHeight = getSpa(32),
                                )
                            )

                            WSpace(getW(12))

                            Text(
                                text = item.user_info?.cert_info?.identity_field3 ?: "",
                                modifier = Modifier
                                    .align(Alignment.Bottom)
                                    .weight(1f)
                                    .offset(y = getW(-4)),
                                style = TextStyle(color = Color(0xFF8F8F8F), fontSize = getSpa(22))
                            )

                            if (item.status == 1) {
                                Text(
                                    text = "审核中",
                                    modifier = Modifier
                                        .roundedBackground(Color(0xFFDEF0F6), getW(4))
                                        .padding(horizontal = getW(8), vertical = getW(2)),
                                    style = TextStyle(
                                        color = Color(0xFF4790E0),
                                        fontSize = getSpa(20)
                                    )
                                )
                            }

                            if (item.status == 3) {
                                Text(
                                    text = "已驳回",
                                    modifier = Modifier
                                        .roundedBackground(Color(0xFFDEF0F6), getW(4))
                                        .padding(horizontal = getW(8), vertical = getW(2)),
                                    style = TextStyle(
                                        color = Color(0xFF4790E0),
                                        fontSize = getSpa(20)
                                    )
                                )
                            }

                            WSpace(getW(40))


                            if (!isGuest && tabIndex == 0)
                                SimpleOverlay(
                                    expanded = isExpanded,
                                    onToggle = onItemExpand,
                                    onClick = {
                                        item.id?.let {
                                            if (isExpanded) {
                                                App.gvm().yiQuanDelDyDialog.intValue = it
                                            }
                                        }
                                    },
                                    anchor = { Text(text = "···") },
                                    content = { Text(text = "删除") }
                                )
                        }

                        HSpace(getW(4))

                        Text(
                            text = removeSurroundingPipes(
                                (item.user_info?.cert_info?.identity_field1
                                    ?: "") + "｜" + (item.user_info?.cert_info?.identity_field2 ?: "")
                            ),
                            style = TextStyle(
                                color = Color(0xFF8F8F8F),
                                fontSize = getSpa(22),
                                lineHeight = getSpa(22)
                            )
                        )
                    } else {
                        // The placeholder row has the same 7.w top padding and 80.w height as the
                        // avatar, which vertically centres its text against the avatar.
                        Row(
                            modifier = Modifier
                                .padding(top = getW(7))
                                .height(getW(80)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "已注销用户", style = TextStyle(
                                    color = Color(0xFF252830),
                                    fontSize = getSpa(32),
                                    fontWeight = FontWeight.W600,
                                    lineHeight = getSpa(32),
                                )
                            )
                        }
                    }
                }

                HSpace(getW(18))

                if (tabIndex == 0) {
                    // maxLines 1 with an ellipsis keeps a long title on one line. A null title
                    // still draws an empty line of the same height.
                    Text(
                        text = item.title ?: "", style = TextStyle(
                            color = Color(0xFF333333),
                            fontSize = getSpa(28),
                            fontWeight = FontWeight.W500,
                            lineHeight = getSpa(28),
                        ), maxLines = 1, overflow = TextOverflow.Ellipsis
                    )

                    // The cut-off is (2.2 × 21).toInt() = 46 characters. Content of 47 or more
                    // characters is cut to its first 46 with "... 全文" added, and 46 or fewer is
                    // shown whole. Null or empty content skips this block and its 8.w top padding.
                    if (item.content?.isNotEmpty() == true) {
                        // About 2.2 lines of 21 characters before the "全文" link
                        val text = if ((item.content?.length ?: 0) > (2.2f * 21f).toInt()) {
                            (item.content?.take((2.2f * 21f).toInt()) ?: "") + "... 全文"
                        } else {
                            item.content ?: ""
                        }
                        // links marks "全文" as the tappable word. Its handler repeats the row's
                        // identity_type navigation, so tapping the link and tapping elsewhere in
                        // the row open the same page.
                        ClickableMessageText(
                            modifier = Modifier.padding(top = getW(8)),
                            content = text,
                            quitLineHeight = 2,
                            style = TextStyle(
                                fontSize = getSpa(24),
                                color = Color(0xFF999999),
                                lineHeight = getSpa(36)
                            ),
                            links = listOf(
                                "全文"
                            ),
                            onClickLink = {
                                if (item.identity_type == 1) {
                                    App.gvm().router()?.nav(
                                        WebV4PageDestination("https://m.posts.example/post/detail?id=${item.id}")
                                    )
                                } else if (item.identity_type == 2) {
                                    App.gvm().router()?.nav(
                                        WebV4PageDestination("https://m.posts.example/post/detail-anonymous?id=${item.id}")
                                    )
                                }
                            },
                            onToggle = { }
                        )
                    }


                    // At most the first three images show, each 183.w by 150.w, cropped and
                    // clipped to 8.w corners. Gaps follow only indices 0 and 1, so three images
                    // span 3 × 183 + 2 × 15 = 579.w with no gap after the last one.
                    if (item.images?.isNotEmpty() == true) {
                        HSpace(getW(16))
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                            item.images?.take(3)?.forEachIndexed { idx, it ->
                                NetImage(
                                    it,
                                    ContentScale.Crop,
                                    Modifier
                                        .height(getW(150))
                                        .width(getW(183))
                                        .clip(
                                            RoundedCornerShape(
                                                getW(8)
                                            )
                                        )
                                )

                                if (idx < 2) {
                                    WSpace(getW(15))
                                }
                            }
                        }
                    }

                    // The vote block is composed only for posts_type 3 when vote_info is non-null,
                    // with a 16.w spacer above it.
                    if (item.posts_type == 3 && item.vote_info != null) {
                        HSpace(getW(16))
                        VoteArea(
                            item.vote_info,
                            {

                            })
                    }

                    HSpace(getW(16))
                    // Topics scroll sideways, each prefixed with "#" and followed by a 10.w gap. A
                    // null topics list leaves the row empty, but the 16.w and 24.w spacers around
                    // it still show.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        item.topics?.forEach {
                            Text(
                                text = "#$it", modifier = Modifier
                                    .roundedBackground(Color(0xFFDEF6EF), getW(4))
                                    .padding(horizontal = getW(8), vertical = getW(2)),
                                style = TextStyle(color = Color(0xFF08A394), fontSize = getSpa(20))
                            )
                            WSpace(getW(10))
                        }
                    }
                    HSpace(getW(24))
                    // The weighted inner Row takes all the width the date does not use, which
                    // keeps the date at the right end. Every counter shows 0 when counter or its
                    // field is null.
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier.weight(1f)
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_viewer),
                                    contentDescription = null,
                                    modifier = Modifier.width(getW(28)),
                                    contentScale = ContentScale.FillWidth
                                )
                                WSpace(getW(12))
                                Text(
                                    text = (item.counter?.read_count ?: 0).toString(),
                                    style = TextStyle(
                                        color = Color(0xFF8F8F8F),
                                        fontSize = getSpa(22),
                                        lineHeight = getSpa(22)
                                    )
                                )
                            }

                            WSpace(getW(40))
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_like),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .width(getW(28))
                                        .offset(y = getW(-2)),
                                    contentScale = ContentScale.FillWidth
                                )
                                WSpace(getW(12))
                                Text(
                                    text = (item.counter?.like_count ?: 0).toString(),
                                    style = TextStyle(
                                        color = Color(0xFF8F8F8F),
                                        fontSize = getSpa(22),
                                        lineHeight = getSpa(22)
                                    )
                                )
                            }

                            WSpace(getW(40))
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_comment),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .width(getW(28))
                                        .offset(y = getW(-2)),
                                    contentScale = ContentScale.FillWidth
                                )
                                WSpace(getW(12))
                                Text(
                                    text = (item.counter?.comment_count ?: 0).toString(),
                                    style = TextStyle(
                                        color = Color(0xFF8F8F8F),
                                        fontSize = getSpa(22),
                                        lineHeight = getSpa(22)
                                    )
                                )
                            }

                            WSpace(getW(40))
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_collect),
                                    contentDescription = null,
                                    modifier = Modifier.width(getW(28)),
                                    contentScale = ContentScale.FillWidth
                                )
                                WSpace(getW(12))
                                Text(
                                    text = (item.counter?.collect_count ?: 0).toString(),
                                    style = TextStyle(
                                        color = Color(0xFF8F8F8F),
                                        fontSize = getSpa(22),
                                        lineHeight = getSpa(22)
                                    )
                                )
                            }
                        }

                        // A null time is passed to TimestampConverter as 0L.
                        Text(
                            text = TimestampConverter.convertToDateString(item.time?.toLong() ?: 0L),
                            style = TextStyle(
                                color = Color(0xFF8F8F8F),
                                fontSize = getSpa(22),
                            )
                        )
                    }
                } else {
                    // For tabs other than 0, three status_info fields are checked in order. Cert
                    // status 3, then posts_status 1, then audit status 1 show the full body. A
                    // failed audit check shows "【该动态暂不可见】", a failed posts_status check shows
                    // "【该动态已删除】", and a failed cert check, a null status_info included, shows
                    // "【该动态暂不可见】".
                    if (item.status_info?.posts_user_cert_status == 3) {
                        if (item.status_info?.posts_status == 1) {
                            if (item.status_info?.posts_audit_status == 1) {
                                // Unlike tab 0, this branch builds and draws the body text even
                                // when content is null or empty. The same 46-character cut-off and
                                // "全文" link apply.
                                Text(
                                    text = item.title ?: "", style = TextStyle(
                                        color = Color(0xFF333333),
                                        fontSize = getSpa(28),
                                        fontWeight = FontWeight.W500,
                                        lineHeight = getSpa(28),
                                    ), maxLines = 1, overflow = TextOverflow.Ellipsis
                                )

                                // About 2.2 lines of 21 characters before the "全文" link
                                val text = if ((item.content?.length ?: 0) > (2.2f * 21f).toInt()) {
                                    (item.content?.take((2.2f * 21f).toInt()) ?: "") + "... 全文"
                                } else {
                                    item.content ?: ""
                                }
                                ClickableMessageText(
                                    modifier = Modifier.padding(top = getW(8)),
                                    content = text,
                                    quitLineHeight = 2,
                                    style = TextStyle(
                                        fontSize = getSpa(24),
                                        color = Color(0xFF999999),
                                        lineHeight = getSpa(36)
                                    ),
                                    links = listOf(
                                        "全文"
                                    ),
                                    onClickLink = {
                                        if (item.identity_type == 1) {
                                            App.gvm().router()?.nav(
                                                WebV4PageDestination("https://m.posts.example/post/detail?id=${item.id}")
                                            )
                                        } else if (item.identity_type == 2) {
                                            App.gvm().router()?.nav(
                                                WebV4PageDestination("https://m.posts.example/post/detail-anonymous?id=${item.id}")
                                            )
                                        }
                                    },
                                    onToggle = { }
                                )


                                // The image strip follows the tab 0 rules: up to three 183.w by
                                // 150.w images with 15.w gaps after the first two.
                                if (item.images?.isNotEmpty() == true) {
                                    HSpace(getW(16))
                                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                                        item.images?.take(3)?.forEachIndexed { idx, it ->
                                            NetImage(
                                                it,
                                                ContentScale.Crop,
                                                Modifier
                                                    .height(getW(150))
                                                    .width(getW(183))
                                                    .clip(
                                                        RoundedCornerShape(
                                                            getW(8)
                                                        )
                                                    )
                                            )

                                            if (idx < 2) {
                                                WSpace(getW(15))
                                            }
                                        }
                                    }
                                }

                                if (item.posts_type == 3 && item.vote_info != null) {
                                    HSpace(getW(16))
                                    VoteArea(
                                        item.vote_info,
                                        {

                                        })
                                }

                                HSpace(getW(16))
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .horizontalScroll(rememberScrollState()),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    item.topics?.forEach {
                                        Text(
                                            text = "#$it", modifier = Modifier
                                                .roundedBackground(Color(0xFFDEF6EF), getW(4))
                                                .padding(horizontal = getW(8), vertical = getW(2)),
                                            style = TextStyle(color = Color(0xFF08A394), fontSize = getSpa(20))
                                        )
                                        WSpace(getW(10))
                                    }
                                }
                                HSpace(getW(24))
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Row(
                                        modifier = Modifier.weight(1f)
                                    ) {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Image(
                                                painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_viewer),
                                                contentDescription = null,
                                                modifier = Modifier.width(getW(28)),
                                                contentScale = ContentScale.FillWidth
                                            )
                                            WSpace(getW(12))
                                            Text(
                                                text = (item.counter?.read_count ?: 0).toString(),
                                                style = TextStyle(
                                                    color = Color(0xFF8F8F8F),
                                                    fontSize = getSpa(22),
                                                    lineHeight = getSpa(22)
                                                )
                                            )
                                        }

                                        WSpace(getW(40))
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Image(
                                                painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_like),
                                                contentDescription = null,
                                                modifier = Modifier
                                                    .width(getW(28))
                                                    .offset(y = getW(-2)),
                                                contentScale = ContentScale.FillWidth
                                            )
                                            WSpace(getW(12))
                                            Text(
                                                text = (item.counter?.like_count ?: 0).toString(),
                                                style = TextStyle(
                                                    color = Color(0xFF8F8F8F),
                                                    fontSize = getSpa(22),
                                                    lineHeight = getSpa(22)
                                                )
                                            )
                                        }

                                        WSpace(getW(40))
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Image(
                                                painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_comment),
                                                contentDescription = null,
                                                modifier = Modifier
                                                    .width(getW(28))
                                                    .offset(y = getW(-2)),
                                                contentScale = ContentScale.FillWidth
                                            )
                                            WSpace(getW(12))
                                            Text(
                                                text = (item.counter?.comment_count ?: 0).toString(),
                                                style = TextStyle(
                                                    color = Color(0xFF8F8F8F),
                                                    fontSize = getSpa(22),
                                                    lineHeight = getSpa(22)
                                                )
                                            )
                                        }

                                        WSpace(getW(40))
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Image(
                                                painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_collect),
                                                contentDescription = null,
                                                modifier = Modifier.width(getW(28)),
                                                contentScale = ContentScale.FillWidth
                                            )
                                            WSpace(getW(12))
                                            Text(
                                                text = (item.counter?.collect_count ?: 0).toString(),
                                                style = TextStyle(
                                                    color = Color(0xFF8F8F8F),
                                                    fontSize = getSpa(22),
                                                    lineHeight = getSpa(22)
                                                )
                                            )
                                        }
                                    }

                                    Text(
                                        text = TimestampConverter.convertToDateString(item.time?.toLong() ?: 0L),
                                        style = TextStyle(
                                            color = Color(0xFF8F8F8F),
                                            fontSize = getSpa(22),
                                        )
                                    )
                                }
                            } else {
                                Text(
                                    text = "【该动态暂不可见】", style = TextStyle(
                                        color = Color(0xFF999999),
                                        fontSize = getSpa(24),
                                        lineHeight = getSpa(36)
                                    )
                                )
                            }
                        } else {
                            Text(
                                text = "【该动态已删除】", style = TextStyle(
                                    color = Color(0xFF999999),
                                    fontSize = getSpa(24),
                                    lineHeight = getSpa(36)
                                )
                            )
                        }
                    } else {
                        Text(
                            text = "【该动态暂不可见】", style = TextStyle(
                                color = Color(0xFF999999),
                                fontSize = getSpa(24),
                                lineHeight = getSpa(36)
                            )
                        )
                    }
                }

                // The 29.w bottom spacing closes the text column under every body variant, the
                // one-line placeholders included.
                HSpace(getW(29))
            }
        }

        // The divider is in the outer Column, so it spans the full row width, under the avatar as
        // well as the text.
        Divider(Color(0xFFE9E9E9))
    }
}

/**
 * Renders one comment: the avatar, author and time on the left, a small preview of the commented
 * post on the right, then the comment text and status notes chosen by ret_status. A tap anywhere
 * opens the post detail page for posts_id, whatever the ret_status.
 */
@Composable
fun DynamicCommentItem(
    modifier: Modifier,
    item: YQCommentItem
) {

    Column(
        modifier
            .clickable {
                App.gvm().router()?.nav(
                    WebV4PageDestination("https://m.app.example/post/detail?id=" + item.posts_id)
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(verticalAlignment = Alignment.Top) {
            // The avatar uses the same 7.w top padding and 80.w size as the post rows, with an
            // empty URL when user_info is null.
            CircleImage(
                Modifier.padding(top = getW(7)),
                getW(80),
                item.user_info?.avatar
                    ?: ""
            )
            WSpace(d = getW(32))
            // This column takes the width left of the avatar. Inside it the author column also has
            // weight(1f), so the 80.w preview square stays at the right edge.
            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = item.user_info?.name
                                ?: "", style = TextStyle(
                                fontSize = getSpa(32), fontWeight = FontWeight.SemiBold,
                                lineHeight = getSpa(32),
                                color = Color(0xFF252830)
                            )
                        )
                        HSpace(d = getW(4))
                        Text(
                            text = TimestampConverter.convertToDateString(
                                item.time?.toLong() ?: 0L
                            ), style = TextStyle(
                                fontSize = getSpa(22),
                                color = Color(0xFF8F8F8F)
                            )
                        )
                    }

                    // Status 2/3/4: the post is unavailable; otherwise show a preview of it
                    if (item.ret_status == 2 || item.ret_status == 3 || item.ret_status == 4) {
                        // The surrounding test lets only 2, 3 and 4 into this when, so its else
                        // branch handles 4 alone. Each case centres a short grey note in the 80.w
                        // square.
                        when (item.ret_status) {
                            2 -> {
                                Box(
                                    modifier = Modifier.size(getW(80)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = "该内容作者身份失效", style = TextStyle(
                                            fontSize = getSpa(20),
                                            color = Color(0xFF999999),
                                            lineHeight = getSpa(20)
                                        )
                                    )
                                }
                            }

                            3 -> {
                                Box(
                                    modifier = Modifier.size(getW(80)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = "该动态已删除", style = TextStyle(
                                            fontSize = getSpa(20),
                                            color = Color(0xFF999999),
                                            lineHeight = getSpa(20)
                                        )
                                    )
                                }
                            }

                            else -> {
                                Box(
                                    modifier = Modifier.size(getW(80)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = "该动态已驳回", style = TextStyle(
                                            fontSize = getSpa(20),
                                            color = Color(0xFF999999),
                                            lineHeight = getSpa(20)
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        // An image takes priority over text. With neither posts_first_image nor
                        // posts_content, no preview is drawn and the author column fills the row.
                        if (!item.posts_first_image.isNullOrEmpty()) {
                            NetImage(
                                link = item.posts_first_image ?: "",
                                modifier = Modifier
                                    .size(getW(80))
                                    .clip(RoundedCornerShape(getW(8))),
                                contentScale = ContentScale.FillBounds
                            )

                        } else if (!item.posts_content.isNullOrEmpty()) {
                            Box(
                                modifier = Modifier
                                    .size(getW(80))
                                    .clip(RoundedCornerShape(getW(8))),

                                contentAlignment = Alignment.Center
                            ) {
                                // The post text is limited to two ellipsized lines inside the 80.w
                                // clipped square.
                                Text(
                                    text = item.posts_content ?: "",
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = TextStyle(
                                        fontSize = getSpa(20),
                                        color = Color(0xFF999999),
                                        lineHeight = getSpa(20)
                                    )
                                )
                            }

                        }
                    }
                }
                HSpace(d = getW(16))
                // ret_status 5 and 7 grey the comment text to 0xFF999999. Every other value, null
                // included, draws it in 0xFF333333.
                Text(
                    text = item.content ?: "", style = TextStyle(
                        fontSize = getSpa(28),
                        color = if (item.ret_status != 5 && item.ret_status != 7) Color(0xFF333333) else Color(
                            0xFF999999
                        ),
                        lineHeight = getSpa(42)
                    )
                )

                HSpace(d = getW(16))
                // At most one red note shows here: one text for ret_status 5 and another for 7,
                // each followed by a 14.w spacer.
                if (item.ret_status == 5) {
                    Text(
                        text = "该评论已被驳回", style = TextStyle(
                            fontSize = getSpa(22),
                            color = Color(0xFFFF373F),
                            lineHeight = getSpa(22)
                        )
                    )
                    HSpace(d = getW(14))
                } else if (item.ret_status == 7) {
                    Text(
                        text = "评论审核中", style = TextStyle(
                            fontSize = getSpa(22),
                            color = Color(0xFFFF373F),
                            lineHeight = getSpa(22)
                        )
                    )
                    HSpace(d = getW(14))
                }

                // ret_status 6 adds a 6.w by 24.w grey bar and a note about deleted reply content.
                // One value cannot be both 6 and 5 or 7, so this note never stacks with the red
                // ones.
                if (item.ret_status == 6) {
                    Row {
                        Box(
                            Modifier
                                .size(getW(6), getW(24))
                                .background(Color(0xFFE0E0E0))
                        )
                        Text(
                            text = "【回复关联内容已删除】", style = TextStyle(
                                fontSize = getSpa(22),
                                color = Color(0xFF999999),
                                lineHeight = getSpa(22)
                            )
                        )
                    }
                    HSpace(d = getW(14))
                }
            }
        }

        // The 12.w spacer and the divider sit in the outer Column, so they span the whole row
        // under the avatar too.
        HSpace(d = getW(12))

        Divider(Color(0xFFE9E9E9))
    }
}

// Empty state of the YiQ "me" page. It lays out the placeholder image and,
// when neither isCertPass nor isScTab is set, either the guest prompt or the two
// post buttons, which report the chosen post type (0 or 1) through onEmptyLogin.
@Composable
fun YiQEmpty(isGuest: Boolean, isCertPass: Boolean, isScTab: Boolean, onEmptyLogin: (Int) -> Unit) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The same 130.w spacing is used above and below the image.
        HSpace(130.getW())
        // FillWidth scales the height to the fixed width, keeping the image's aspect ratio. Only
        // the isScTab image is wider, at 420 instead of 360.
        Image(
            painterResource(
                when {
                    // Order matters: isGuest is tested first, so a guest always gets the guest
                    // image even when isCertPass or isScTab is set, and isCertPass wins over isScTab.
                    isGuest -> R.mipmap.doctor_yiq_me_empty_img
                    isCertPass -> R.mipmap.doctor_yiq_me_empty_img2
                    isScTab -> R.mipmap.img_yq_collect_empty
                    else -> R.mipmap.qsc_doctor_yiq_icon_empty
                }
            ),
            null,
            if (isScTab) Modifier.width(420.getW()) else Modifier.width(360.getW()),
            contentScale = ContentScale.FillWidth
        )
        HSpace(130.getW())

        // Any set type flag shows only the image, so a guest with isCertPass or isScTab set sees no
        // prompt either.
        if (!isCertPass && !isScTab) {
            if (isGuest) {
                // The guest prompt is a fixed 568.w by 96.w pill. Its 42.w side padding leaves
                // 484.w, and after the 42.w icon and the 15.w gap, 427.w remain for the text.
                Row(
                    Modifier.height(96.getW()).width(568.getW())
                        .border(1.getW(), Color(0xFF08A394), RoundedCornerShape(100.getW()))
                        .padding(horizontal = 42.getW()).clickable { },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painterResource(R.mipmap.doctor_yiq_me_empty_ld),
                        null,
                        Modifier.width(42.getW()).height(40.getW()),
                        contentScale = ContentScale.FillWidth
                    )
                    WSpace(15.getW())
                    Text(
                        "如果您期待TA的更新可以戳下这里",
                        style = TextStyle(color = Color(0xFF08A394), fontSize = 28.getSpa())
                    )
                }
            } else {
                // clickable is applied to each bordered Box outside the Text's own padding, so the
                // whole pill, padding included, reacts to a tap.
                Row(verticalAlignment = Alignment.Top) {
                    Box(
                        Modifier.border(1.getW(), Color(0xFF08A394), RoundedCornerShape(100.getW()))
                            .clickable(onClick = { onEmptyLogin(0) })
                    ) {
                        Text(
                            text = "发布实名动态",
                            modifier = Modifier.padding(vertical = 16.getW(), horizontal = 34.getW()),
                            style = TextStyle(color = Color(0xFF08A394), fontSize = 32.getSpa())
                        )
                    }
                    WSpace(32.getW())
                    Box(
                        Modifier.border(1.getW(), Color(0xFF08A394), RoundedCornerShape(100.getW()))
                            .clickable(onClick = { onEmptyLogin(1) })
                    ) {
                        Text(
                            text = "发布匿名动态",
                            modifier = Modifier.padding(vertical = 16.getW(), horizontal = 34.getW()),
                            style = TextStyle(color = Color(0xFF08A394), fontSize = 32.getSpa())
                        )
                    }
                }
            }
        }
    }
}

// Empty-state section of the YiQMe page: the composable that prompts the user
// to post a first update, and the page preview.
@Composable
fun YiQEmpty2(onClick:(Int)->Unit){
    // The column is laid out top to bottom with centred children: a 130.w gap, a grey line, a
    // 288.w image, the button and a small note, then another 130.w gap.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HSpace(getW(130))
        Text(text = "\u533b\u751f\u7684\u5708\u5b50\uff0c\u4ece\u4e00\u4e2a\u771f\u95ee\u9898\u5f00\u59cb",style = TextStyle(
            color = Color(0xFF999999),
            fontSize = getSpa(28)
        ))

        HSpace(getW(40))
        // FillWidth scales the image's height to the fixed 288.w width, keeping its aspect ratio.
        Image(painter = painterResource(id= R.mipmap.qsc_doctor_yiq_icon_empty1), contentDescription = null,
            modifier = Modifier.width(getW(288)),
            contentScale = ContentScale.FillWidth
        )

        HSpace(getW(60))
        // This button is the only tap target here, and it always sends 0 to onClick.
        Box(
            modifier = Modifier
                .border(getW(1), Color(0xFF08A394), RoundedCornerShape(getW(100)))
                .clickable { onClick(0) },
            contentAlignment = Alignment.TopStart,
        ) {
            // The 96.w side padding and 26.w vertical padding set the size of the bordered pill
            // around the label.
            Text(
                text = "\u53d1\u5e03\u4f60\u7684\u7b2c\u4e00\u6761\u52a8\u6001",
                modifier = Modifier.padding(horizontal = getW(96), vertical = getW(26)),
                style = TextStyle(color = Color(0xFF08A394), fontSize = getSpa(32))
            )
        }

        //介绍
        HSpace(getW(30))
        Text(text = "\uff5e\u53d1\u5e03\u52a8\u6001\u53ef\u83b7\u53d6\u677e\u679c\u503c\u54e6\uff5e",style = TextStyle(
            color = Color(0xFF999999),
            fontSize = getSpa(24)
        ))

        HSpace(getW(130))
    }
}

// An empty-page list: YiQEmpty2 as its only row, asking for more when that row is shown.
@Composable
fun YiQLazyListMore(onClick: (Int) -> Unit, onLoadMore: () -> Unit) {
    // One list state is remembered here and handed to both OnLastItemVisible and the LazyColumn,
    // so the widget watches this very list.
    val state = rememberLazyListState()
    OnLastItemVisible(state, onLoadMore)
    LazyColumn(state = state) {
        // The list has one row, so that row is both its first and its last, and the widget's
        // last-item check applies to YiQEmpty2 itself.
        item { YiQEmpty2(onClick) }
    }
}

/**
 * Composes YiQLazyListMore inside QsDoctorTheme with no-op callbacks. YiQMePage itself calls
 * hiltViewModel and App.gvm(), which this preview does not set up.
 */
@Preview
@Composable
fun YiQMePagePreview(){
    QsDoctorTheme {
        YiQLazyListMore({},{})//空页面
    }
}
