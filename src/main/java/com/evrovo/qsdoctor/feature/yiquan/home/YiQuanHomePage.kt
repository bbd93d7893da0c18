/*
 * Builds the Yi Quan home screen. It stacks five tab pages in one box, and the bottom bar writes
 * the chosen tab into App.gvm().currentYQTabIndex, which decides which page gets showPage = true.
 * On three of those tabs, a draggable publish button sits on top, and its position is clamped to
 * the box. A series of dialogs follows, each driven by a flag in the global view model or in a
 * page view model, and each closes by resetting that flag in its callbacks. The page view models
 * are created here and passed down, so the page and the unfollow dialog share the same instances.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.router.YiQuanHomeTab
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.joinWithChinese
import com.evrovo.qsdoctor.utils.sensors
import com.evrovo.qsdoctor.utils.sensorsHome
import com.evrovo.qsdoctor.widgets.Base64Image
import com.evrovo.qsdoctor.widgets.DialogRouter4Simple
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.YQDialogBottomSimple
import com.evrovo.qsdoctor.widgets.YQDialogCancelSimple
import com.evrovo.qsdoctor.widgets.YQDialogProtocol
import com.evrovo.qsdoctor.widgets.YQDialogSimple
import com.evrovo.qsdoctor.widgets.YQDialogYLBottomSimple
import com.evrovo.qsdoctor.widgets.roundedBackground
import kotlin.math.roundToInt

@Composable
fun YiQuanHomePage(vm: YiQuanHomeVm = hiltViewModel()) {
    // These three view models are obtained at this level rather than inside each page, so the
    // unfollow dialog and the publish button below can read and call the same instances the pages
    // use.
    val indexVm = hiltViewModel<YiQIndexVm>()
    val colleagueVm = hiltViewModel<YiQColleagueVm>()
    val meVm = hiltViewModel<YiQMeVm>()

    // Keyed on the home tab index, so the report runs once per change of the outer tab and only
    // when the Yi Quan tab is the one selected, not on every recomposition.
    LaunchedEffect(App.gvm().currentHomeTabIndex.value) {
        // 当前为医圈时上报
        if (App.gvm().currentHomeTabIndex.value == HomeTab.YIQUAN.order) {
            sensorsHome(App.gvm().currentHomeTabIndex.value)
        }
    }

    // The box gets weight(1f), so the pages fill whatever height the bottom bar leaves.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // All five pages are composed here on top of each other; only the page whose tab equals
        // currentYQTabIndex receives showPage = true.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // 我的
            YiQMeH5Page(showPage = App.gvm().currentYQTabIndex.value == YiQuanHomeTab.ME)
            // 首页
            YiQIndexPage(
                showPage = App.gvm().currentYQTabIndex.value == YiQuanHomeTab.INDEX,
                vm = indexVm,
                yiQuanHomeVm = vm,
            )
            // 同事
            YiQColleaguePage(
                showPage = App.gvm().currentYQTabIndex.value == YiQuanHomeTab.COLLEAGUE,
                vm = colleagueVm,
                yiQuanHomeVm = vm,
            )
            // 聊天
            YiQChatPage(showPage = App.gvm().currentYQTabIndex.value == YiQuanHomeTab.CHAT)
            // 消息
            YiQMessagePage(showPage = App.gvm().currentYQTabIndex.value == YiQuanHomeTab.MESSAGE)

            // 添加可拖动的发布按钮
            if (
                App.gvm().currentYQTabIndex.value == YiQuanHomeTab.CHAT
                || App.gvm().currentYQTabIndex.value == YiQuanHomeTab.INDEX
                || App.gvm().currentYQTabIndex.value == YiQuanHomeTab.COLLEAGUE
            ) {
                // The publish button appears only on the chat, index and colleague tabs;
                // BoxWithConstraints supplies the box size in pixels for placing and clamping it.
                BoxWithConstraints(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Converted to pixels because constraints and Offset are in pixels; width and
                    // height use the same getW(138), so the button is square.
                    val buttonWidth = with(LocalDensity.current) { getW(138).toPx() }
                    val buttonHeight = with(LocalDensity.current) { getW(138).toPx() }

                    // 初始位置（右下角）
                    var offset = remember {
                        // Places the button's top-left corner at the box size minus the button
                        // size, which puts it in the bottom-right corner, e.g. a 1080x2000 px box
                        // and a 300 px button start at (780, 1700); being remembered, this is
                        // computed only on first composition.
                        mutableStateOf(
                            Offset(
                                x = constraints.maxWidth - buttonWidth,
                                y = constraints.maxHeight - buttonHeight
                            )
                        )
                    }

                    // offset comes before pointerInput in the chain, so the touch area moves
                    // together with the drawn image.
                    Image(
                        painter = painterResource(R.mipmap.doctor_yiq_index_fabu_new),
                        contentDescription = "可拖动的发布按钮",
                        modifier = Modifier
                            .offset { IntOffset(offset.value.x.roundToInt(), offset.value.y.roundToInt()) }
                            .pointerInput(Unit) {
                                // Each drag event adds its delta to the current offset; consuming
                                // the change keeps other gesture handlers from acting on the same
                                // movement.
                                detectDragGestures { change, dragAmount ->
                                    change.consume()

                                    val newX = offset.value.x + dragAmount.x
                                    val newY = offset.value.y + dragAmount.y

                                    // 限制在屏幕范围内
                                    val maxX = (constraints.maxWidth - buttonWidth).coerceAtLeast(0f)
                                    // coerceAtLeast(0f) keeps the upper bound from going negative,
                                    // since coerceIn throws when max is below min; e.g. a 100 px
                                    // wide box with a 138 px button gives maxX = 0, so x is pinned
                                    // at 0.
                                    val maxY = (constraints.maxHeight - buttonHeight).coerceAtLeast(0f)

                                    // Clamps both axes to the box, e.g. x = 780 with maxX = 780
                                    // and a drag of +50 gives 830, which is clamped back to 780.
                                    offset.value = Offset(
                                        x = newX.coerceIn(0f, maxX),
                                        y = newY.coerceIn(0f, maxY)
                                    )
                                }
                            }
                            .width(getW(138))
                            .height(getW(138))
                            .clickable { meVm.addPostDebounced(vm) },
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
        // The bar writes the tapped tab into the same global state that selects the visible page
        // above, so a tap recomposes this screen with the new page shown.
        YiQuanBottomBar(
            App.gvm().currentYQTabIndex.value,
            { App.gvm().currentYQTabIndex.value = it }
        )
    }

    // 删除轻言论提示弹窗
    if (App.gvm().yiQuanDelDyDialog.intValue != -1) {
        // yiQuanDelDyDialog holds the id of the post awaiting deletion, with -1 meaning no dialog;
        // confirm deletes and then resets it, while cancel only resets it.
        DialogRouter4Simple(
            msg = "内容删除后将无法恢复，确认删除吗？",
            hintMsg = "",
            imgUrl = "",
            cancelBtnText = "再想想",
            enterBtnText = "确认删除",
            {
                // The id is read before the reset on the next line; swapping the two lines would
                // pass -1 to deletePost.
                meVm.deletePost(App.gvm().yiQuanDelDyDialog.intValue)
                App.gvm().yiQuanDelDyDialog.intValue = -1
            },
            { App.gvm().yiQuanDelDyDialog.intValue = -1 }
        )
    }

    // 认证-发布-关注
    // 1、点击发布，是否认证弹窗
    if (vm.selDialogShow.value) {
        // Requires App.gvm().info to be non-null while selDialogShow is true; dismissing clears
        // selDialogShow, which removes the dialog.
        YQDialogBottomSimple(
            "选择发布内容时您的身份",
            App.gvm().info.value!!,
            { vm.selDialogShow.value = false }
        )
    }
    // 2、认证提示弹窗 - 关注
    if (App.gvm().yiQuanSFRZDialog.value) {
        // Either button closes this dialog by clearing yiQuanSFRZDialog.
        YQDialogSimple(
            "温馨提示",
            "完成身份认证即可关注\n认证后可及时获取对方第一时间动态信息",
            "去认证身份",
            "稍后再说",
            { App.gvm().yiQuanSFRZDialog.value = false },
            { App.gvm().yiQuanSFRZDialog.value = false }
        )
    }
    // 3、认证提示弹窗 - 发布
    if (App.gvm().yiQuanSFRZDialogFB.value) {
        // Same closing rule as above, but with its own flag yiQuanSFRZDialogFB, so the follow
        // prompt and the publish prompt can be raised independently.
        YQDialogSimple(
            "认证提醒",
            "认证后才能发布内容\n想跟同行交流讨论请先完成身份认证",
            "前往认证",
            "稍后再说",
            { App.gvm().yiQuanSFRZDialogFB.value = false },
            { App.gvm().yiQuanSFRZDialogFB.value = false }
        )
    }
    // 4、审核中弹窗
    if (App.gvm().yiQuanSFRZDialog_yl_ing.value) {
        // Either callback clears yiQuanSFRZDialog_yl_ing, which removes the dialog.
        YQDialogSimple(
            "温馨提示",
            "您已在医路轻松提交了认证资料\n目前正在审核中，请耐心等待",
            "知道了",
            "",
            { App.gvm().yiQuanSFRZDialog_yl_ing.value = false },
            { App.gvm().yiQuanSFRZDialog_yl_ing.value = false }
        )
    }
    // 5、医路职业平台上传弹窗
    if (App.gvm().yiQuanYLSFRZDialog.value) {

        if (App.gvm().info.value == null) {
            // This runs during composition, so the fetch is requested each time this block
            // recomposes while info is still null; the dialog below is composed even when info is
            // null.
            vm.getCertifications(false)
        }

        val info = App.gvm().info.value  // class CertificationsBaseResp
        YQDialogYLBottomSimple(
            info,
            {
                LOG.d("followDo", "6、点击医疗信息弹窗 - 确认身份")
                // Confirm only logs and calls certificationsConfirm; yiQuanYLSFRZDialog is cleared
                // here only by the dismiss callback.
                vm.certificationsConfirm()
            },
            { App.gvm().yiQuanYLSFRZDialog.value = false }
        )
    }

    // Shown while either page has a pending followId, meaning a tap asked to unfollow someone.
    if (indexVm.followId.value.isNotEmpty() || colleagueVm.followId.value.isNotEmpty()) {
        YQDialogCancelSimple(
            title = "取消关注",
            onConfirm = { value ->
                if (value) {
                    // The index page is checked first, so if both pages hold an id, only the index
                    // one is sent; both ids are cleared after either answer, which closes the
                    // dialog.
                    if (indexVm.followId.value.isNotEmpty()) {
                        indexVm.getFollowDo(indexVm.followId.value, vm)
                    } else if (colleagueVm.followId.value.isNotEmpty()) {
                        colleagueVm.getFollowDo(colleagueVm.followId.value, vm)
                    }
                }
                // 关闭弹窗
                indexVm.followId.value = ""
                colleagueVm.followId.value = ""
            }
        )
    }

    // 6、医圈首页协议同意
    LaunchedEffect(vm.gvm.yqWelProtocols.value) {
        // Keyed on the protocol state, so the popup report fires once for each new non-null value
        // rather than on every recomposition.
        if (vm.gvm.yqWelProtocols.value != null) {
            sensors(
                "PopupTrack",
                "app_ysfw_pop_remind_agreement",
                "app_ysfw_yq_home_index",
                "/yq_home_index")
        }
    }
    // The dialog stays up as long as yqWelProtocols is non-null; onDismiss below is the only
    // callback here that sets it to null.
    if (vm.gvm.yqWelProtocols.value != null) {
        // 处理 protocols 的逻辑
        val protocols = vm.gvm.yqWelProtocols.value?.protocols?.map { it.name ?: "" } ?: emptyList()
        // The text ends with the protocol names joined by joinWithChinese; an empty protocol list
        // leaves only the fixed text.
        val content = "医圈儿是专为医疗行业从业者打造的专属交流社区，本服务由示例数码企业提供，我们非常重视用户隐私和个人信息保护，在使用前请认证阅读并同意${protocols.joinWithChinese()}"

        // onDismiss clears the protocols (closing the dialog) and navigates up; onConfirm calls
        // onYqProtocolAgree, and neither callback on this screen clears the state on confirm.
        YQDialogProtocol(
            content = content,
            doms = protocols,
            onItemClick = {
                val content = vm.gvm.yqWelProtocols.value?.protocols?.get(it)
                if (content != null) {
                    // Taps on a protocol that is missing or has a null or empty url do nothing;
                    // the others open it in WebV2PageDestination.
                    if (!content.url.isNullOrEmpty()) {
                        vm.router().nav(WebV2PageDestination(content.url))
                    }
                }
            },
            onDismiss = {
                vm.gvm.yqWelProtocols.value = null
                vm.router().up()
                sensors(
                    "\$WebClick",
                    "app_ysfw_pop_condition_close",
                    "app_ysfw_pop_remind_agreement",
                    "/yq_home_index")
            },
            onConfirm = {
                vm.onYqProtocolAgree()
                sensors(
                    "\$WebClick",
                    "app_ysfw_pop_condition_confirm",
                    "app_ysfw_pop_remind_agreement",
                    "/yq_home_index")
            }
        )
    }

}

/**
 * Stateless: the bar only shows currentTab and reports taps through onSelect, giving each
 * YiQuanHomeTab entry an equal-width cell in declaration order.
 */
@Composable
fun YiQuanBottomBar(currentTab: YiQuanHomeTab, onSelect: (YiQuanHomeTab) -> Unit) {
    // The bar background changes when the chat tab is selected; every other tab uses white.
    val bg = if (currentTab == YiQuanHomeTab.CHAT) Color(0xFF193459) else Color.White
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(getW(8))
            .background(bg)
            .navigationBarsPadding()
            .height(getW(100))
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The selected tab's color is applied both as the icon tint and as the label color.
        YiQuanHomeTab.entries.forEach { tab ->
            val color = if (currentTab == tab) Color(0xFF32C3AF) else Color(0xFFBBBBBB)
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable { onSelect(tab) },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 48-size box matches the icon, so the badge aligned to TopEnd sits on the
                // icon's top-right corner.
                Box(modifier = Modifier.size(getW(48)), contentAlignment = Alignment.TopStart) {
                    Base64Image(
                        base64 = tab.icon,
                        modifier = Modifier.size(getW(48)),
                        colorFilter = ColorFilter.tint(color),
                    )
                    // The badge shows only on the message tab, and only while yiQuanMessageRedDot
                    // is true; its text is empty, so only the red rounded shape of at least 18 by
                    // 18 is visible.
                    if (tab == YiQuanHomeTab.MESSAGE && App.gvm().yiQuanMessageRedDot.value) {
                        Box(
                            modifier = Modifier
                                .widthIn(min = getW(18))
                                .height(getW(18))
                                .roundedBackground(color = Color.Red, radius = getW(12))
                                .padding(horizontal = getW(6))
                                .align(Alignment.TopEnd),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "",
                                textAlign = TextAlign.Center,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = getSpa(16),
                                ))
                        }
                    }
                }

                // A small gap between the icon and the label.
                HSpace(height = getW(2))
                // 文案
                Text(
                    text = tab.title,
                    style = TextStyle(
                        color = color,
                        fontSize = getSpa(22),
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Center,
                    )
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun YiQuanHomePagePreview() {
    QsDoctorTheme {
        // Relies on the hiltViewModel default for vm, the same way the runtime call does.
        YiQuanHomePage()
    }
}
