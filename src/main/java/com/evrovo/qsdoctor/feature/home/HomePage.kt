/*
 * Builds the signed-in home screen. A Scaffold's bottom bar picks the tab, and the body shows the
 * content for the current tab index held in the global view model. Overlays for the YiQuan icon
 * and hint popup sit on top, along with dialogs that each appear while their global flag is set. A
 * one-time LaunchedEffect consumes any pending deep link and resumes the login-gated YiQuan jump.
 * It also records page analytics, reloads the H5 workbench with wiped web data, times the hint
 * popup and asks for notification permission. BottomBar reports its on-screen y through posY so
 * the popup can sit just above it.
 */
package com.evrovo.qsdoctor.feature.home

import android.app.Activity
import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import cn.jpush.android.api.JPushInterface
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.GlobalVm
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.base.BaseViewState
import com.evrovo.qsdoctor.feature.index.IndexPage2
import com.evrovo.qsdoctor.feature.me.MePage
import com.evrovo.qsdoctor.feature.toolbox.ToolboxPage2
import com.evrovo.qsdoctor.feature.webview.WebV2Page
import com.evrovo.qsdoctor.feature.webview.WebViewVm
import com.evrovo.qsdoctor.feature.workbench.WorkPage
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.router.homeTabConvert
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.pxToDp
import com.evrovo.qsdoctor.utils.sensors
import com.evrovo.qsdoctor.utils.sensorsHome
import com.evrovo.qsdoctor.utils.valOrEmpty
import com.evrovo.qsdoctor.widgets.Base64Image
import com.evrovo.qsdoctor.widgets.DialogAppVersion
import com.evrovo.qsdoctor.widgets.DialogAppZhuShou
import com.evrovo.qsdoctor.widgets.DialogBottomSimple
import com.evrovo.qsdoctor.widgets.DialogRouter2Simple
import com.evrovo.qsdoctor.widgets.DialogRouterProtocol
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.ImageDialog
import com.evrovo.qsdoctor.widgets.LoadingDialog
import com.evrovo.qsdoctor.widgets.PopupHintViewAnimated
import com.evrovo.qsdoctor.widgets.roundedBackground
import com.evrovo.qsdoctor.widgets.visible
import com.ramcosta.composedestinations.annotation.RootNavGraph
import kotlinx.coroutines.delay

/**
 * Marked as the start destination of the root navigation graph, so this screen is shown first when
 * the graph opens.
 */
@RootNavGraph(start = true)
@Composable
fun HomePage() {
    val vm: HomeVm = hiltViewModel()
    // The key "HomeWorkH5" gives this screen its own WebViewVm, separate from other WebViewVm
    // instances held by the same owner. The same instance goes to WebV2Page and to the reload in
    // the LaunchedEffect, so both work on one webView.
    val webVm: WebViewVm = hiltViewModel(key = "HomeWorkH5")
    val uiState = vm.uiState.collectAsState()
    val homeTabIndex by vm.gvm.currentHomeTabIndex.collectAsState()
    // The cast gives null when the context is not an Activity, and that null then reaches
    // requestRequiredPermission and openAppStore.
    val activity = LocalContext.current as? Activity
    // Holds the bottom bar's top edge in root coordinates, in pixels. onGloballyPositioned writes
    // it and the hint popup's offset reads it.
    val posY = remember { mutableFloatStateOf(0f) }

    DisposableEffect(Unit) {
        onDispose { }
    }
    // A Unit key means this block runs once each time HomePage enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        GlobalVm.deepLink?.let {
            LOG.d("HomePage~", "#MCC#LaunchedEffect - deepLink = $it")
            App.gvm().router()?.nav(it)
            // The deep link is cleared after navigating, so a later re-entry does not navigate to
            // it again.
            GlobalVm.deepLink = null
        }
        // YiQuan opens once the login it asked for (loginSuccessAction 1) has succeeded.
        if (vm.gvm.loginSuccessAction == 1 && vm.gvm.hasLogin.value) {
            // The flag is reset before jumping, so the jump does not repeat on the next entry.
            vm.gvm.loginSuccessAction = 0
            vm.jumpToYiQuan()
        }
        sensorsHome(vm.gvm.currentHomeTabIndex.value)
        sensors("\$pageview", "app_ysfw_tabbar", "", "")
        // When a workbench URL is set, web storage and every cookie are wiped before the reload,
        // and both stores are process-wide. If WebV2Page has not yet created the webView, the safe
        // calls skip the reload here.
        vm.gvm.workbenchUrl.value?.let {
            WebStorage.getInstance().deleteAllData()
            CookieManager.getInstance().removeAllCookies(null)
            webVm.webView?.clearHistory()
            webVm.webView?.loadUrl(it)
            LOG.d("HomePage~", "#MCC workbenchUrl reload")
        }
        LOG.d("HomePage~", "#MCC#LaunchedEffect[wv = ${webVm.webView}] - sensorsHome - deeplink = ${GlobalVm.deepLink}")

        // After one second, showHitYqDe copies showHitYq. If it is true, the hint stays for five
        // more seconds and then both flags go false. So a hint flagged at entry shows from about 1
        // s to about 6 s, unless a tap closes it first.
        delay(1000)
        if (vm.showHitYq.value == false) {
            LOG.d("HomePage~", "vm.showHitYqDe.value = false")
            vm.showHitYqDe.value = false
        } else {
            vm.showHitYqDe.value = true
            LOG.d("HomePage~", "vm.showHitYqDe.value = true")
            if (vm.showHitYq.value == true) {
                delay(5 * 1000)
                vm.showHitYq.value = false
                vm.showHitYqDe.value = false
                LOG.d("HomePage~", "vm.showHitYq.value = false")
            }
        }
        // Any result other than 1 triggers the permission request.
        if (JPushInterface.isNotificationEnabled(App.context) != 1) {
            JPushInterface.requestRequiredPermission(activity)
        }
    }

    Scaffold(
        bottomBar = {
            BottomBar(
                Modifier.onGloballyPositioned { posY.floatValue = it.positionInRoot().y },
                vm
            )
        },
        containerColor = pageBodyBackgroundColor
    ) { paddingValues ->
        val isShow = if (homeTabIndex == 0) vm.gvm.homepageConfig.value?.isShow == "true" else false
        // The index content is composed here for every tab, and isShow goes to the visible
        // modifier. isShow is true only on tab 0 and only when the config's isShow is "true".
        Box(Modifier.fillMaxSize().visible(isShow)) {
            HomeContent(paddingValues)
        }

        // Tab content is drawn in the same Scaffold body after the index Box. INDEX and any other
        // tab fall to the empty branch, because the Box above already covers the index.
        when (homeTabConvert(homeTabIndex)) {
            HomeTab.WORK -> {
                //app工作台本地/H5适配 type为5表示显示h5
                if (vm.gvm.workRouteType.value == 5L && vm.gvm.workbenchUrl.value != null) {
                    // This is the WebView the LaunchedEffect reloads, so a changed workbenchUrl is
                    // loaded into this page on re-entry.
                    WebV2Page(url = vm.gvm.workbenchUrl.value!!, vm = webVm)
                } else {
                    WorkPage(paddingValues)
                }
            }
            HomeTab.TOOLBOX -> ToolboxPage2(paddingValues)
            HomeTab.ME -> MePage(paddingValues)
            else -> {}
        }
    }

    // The floating YiQuan animation uses the same condition as the YIQUAN tab in BottomBar. It is
    // anchored at bottom centre, above the navigation bar inset.
    if (vm.gvm.homepageConfig.value?.medicalCircle == "true" || vm.yqShow.value) {
        Box(Modifier.fillMaxSize()
            .windowInsetsPadding(WindowInsets.navigationBars)
        ) {
            Column(Modifier.align(Alignment.BottomCenter).height(getW(135))) {
                val context = LocalContext.current
                // The GifDecoder component lets the mipmap resource play as an animation instead
                // of a still frame.
                val imageLoader = ImageLoader.Builder(context)
                    .components {
                        add(GifDecoder.Factory())
                    }
                    .build()
                AsyncImage(
                    model = R.mipmap.icon_yq_new,
                    imageLoader = imageLoader,
                    contentDescription = "Loading animation",
                    modifier= Modifier
                        .size(getW(128),getW(97))
                )
            }
        }
    }
    // The hint needs both showHitYq and the delayed showHitYqDe to be true, so it never shows
    // during the first second. The full-screen transparent Column catches any tap and closes the
    // hint.
    if (vm.showHitYq.value && vm.showHitYqDe.value) {
        if (vm.gvm.homepageConfig.value?.medicalCircle == "true" || vm.yqShow.value) {
            Column(Modifier.fillMaxSize()
                .background(Color.Transparent)
                .clickable(onClick = {
                    vm.showHitYq.value = false
                }),
                horizontalAlignment = Alignment.CenterHorizontally) {

                AnimatedVisibility(
                    vm.showHitYq.value == true,
                    modifier = Modifier.offset(y = posY.floatValue.pxToDp() - getW(160)),
                    enter = scaleIn(spring(dampingRatio = 0.7f, stiffness = 1500f),0.1f) + fadeIn(),
                    exit = scaleOut(targetScale = 0.1f)+ fadeOut()
                ) {
                    PopupHintViewAnimated(vm.popUrl.value)
                }
            }
        }
    }

    // If the payload has sign protocols, a protocol dialog is shown; otherwise a plain dialog with
    // title, content, annotation and a jump is shown. In both cases the button labels fall back to
    // "确定" and "取消" when not set.
    vm.gvm.routerDialogInfo.value?.let { routerDialogInfo ->
        var signProtocols = routerDialogInfo.signProtocol

        if (!signProtocols.isNullOrEmpty()) {
            var title = routerDialogInfo.popupTitle?:""
            var okLabel = routerDialogInfo.popupConfirmBottomText ?:"确定"
            var cancelLabel = routerDialogInfo.popupCancelBottomText ?:"取消"

            DialogRouterProtocol(title, signProtocols, okLabel, cancelLabel, {
                vm.gvm.routerDialogInfo.value = null
            }) {
                // Only an agreed result clears the dialog and submits the protocols. Otherwise a
                // toast asks for agreement and the dialog stays open.
                if (it) {
                    vm.gvm.routerDialogInfo.value = null
                    vm.supple(routerDialogInfo.signProtocol)
                } else {
                    vm.toast("请同意协议")
                }
            }
        } else {
            val title = valOrEmpty(routerDialogInfo.popupTitle)
            val newLine = valOrEmpty(routerDialogInfo.popupContent)
            val tips = valOrEmpty(routerDialogInfo.popupAnnotation)
            val okLabel = routerDialogInfo.popupConfirmBottomText ?: "确定"
            val cancelLabel = routerDialogInfo.popupCancelBottomText ?: "取消"
            DialogRouter2Simple(title, newLine, tips, okLabel, cancelLabel, {
                vm.gvm.routerDialogInfo.value = null
            }) {
                // The dialog is cleared before navigating. A missing jump URL becomes an empty
                // route string.
                vm.gvm.routerDialogInfo.value = null
                vm.gvm.router()?.nav(routerDialogInfo.popupConfirmJumpURL?:"")
            }
        }
    }
    //弹出医学工具列表
    if (App.gvm().indexToolsDialog.value) {
        // The dismiss callback only clears the flag that keeps this sheet open.
        DialogBottomSimple("医学工具") {
            App.gvm().indexToolsDialog.value = false
        }
    }
    //app版本弹窗
    if (App.gvm().versionDialog.value && App.gvm().versionConfigV2.value != null) {
        // hasDialogShow is set during composition and is not reset in this file. The version label
        // falls back to "v1.0.0" when latestVersion is null.
        App.gvm().hasDialogShow = true
        val versionStr = "v" + (App.gvm().versionConfigV2.value?.latestVersion ?: "1.0.0")
        DialogAppVersion(versionStr, App.gvm().versionConfigV2.value?.latestVersionDesc ?: "", "立即更新", "退出应用",
            HomePageExitAction,
            { vm.openAppStore(activity) }
        )
    }
    //医圈欢迎弹窗
    if (App.gvm().yqDialogWelcomeShow.value) {
        // The flag is raised even when another tab hides the dialog, because the dialog itself
        // shows only on the INDEX tab.
        App.gvm().hasDialogShow = true
        if (homeTabIndex == HomeTab.INDEX.order) {
            ImageDialog({
                App.gvm().yqDialogWelcomeShow.value = false
                App.gvm().hasDialogShow = false
                // A signed-out user is sent to login with loginSuccessAction set to 1. After
                // login, the LaunchedEffect on the next HomePage entry opens YiQuan.
                if (vm.gvm.hasLogin.value) {
                    vm.jumpToYiQuan()
                } else {
                    vm.gvm.loginSuccessAction = 1

                    vm.gvm.router()?.nav("/login")
                }
            })
        }
    }
    //助手弹窗
    if (App.gvm().zhuShouDialogShow.value) {
        if (homeTabIndex == HomeTab.INDEX.order) {
            App.gvm().hasDialogShow = true
            // cleartime is parsed as an Int, with 6 used when it is missing or not a number: "10"
            // gives 10, "abc" gives 6. All three callbacks only hide the dialog.
            var ct = App.gvm().homeDialogInfo.value?.cleartime?.toIntOrNull() ?:6
            LOG.d("HomePage", "DialogAppZhuShou1 ct = $ct")
            DialogAppZhuShou(
                ct,
                { App.gvm().zhuShouDialogShow.value = false },
                { App.gvm().zhuShouDialogShow.value = false },
                { App.gvm().zhuShouDialogShow.value = false }
            )
        } else {
            LOG.d("HomePage", "DialogAppZhuShou2")
        }
    } else {
        LOG.d("HomePage", "DialogAppZhuShou3")
    }
    // The loading overlay follows the view model's state and shows only while it equals
    // BaseViewState.Loading.
    LoadingDialog(showLoading = uiState.value == BaseViewState.Loading)

}

/**
 * Fills the screen, centres IndexPage2 and passes on the Scaffold padding so the content clears
 * the bottom bar.
 */
@Composable
fun HomeContent(
    paddingValues: PaddingValues,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        IndexPage2(paddingValues)
    }
}

/**
 * Draws one equal-width cell per visible tab. The config flags are read on each recomposition, so
 * a config change adds or removes tabs.
 */
@Composable
fun BottomBar(modifier: Modifier, vm: HomeVm) {
    val homeTabIndex by vm.gvm.currentHomeTabIndex.collectAsState()
    val homeShow = vm.gvm.homepageConfig.value?.isShow == "true"
    val yqTab = vm.gvm.homepageConfig.value?.medicalCircle == "true" || vm.yqShow.value
    val toolboxShow = vm.gvm.homepageConfig.value?.toolbox == "true"

    LOG.d("HomePage", "homeTabIndex:$homeTabIndex = $homeShow")
    Row(
        modifier = modifier
            .shadow(getW(8))
            .fillMaxWidth()
            .background(Color.White)
            .navigationBarsPadding()
            .height(getW(100))
    ) {
        // INDEX is hidden unless config isShow is "true", and TOOLBOX unless toolbox is "true".
        // YIQUAN is hidden unless medicalCircle is "true" or yqShow is set. Every other tab always
        // shows.
        HomeTab.entries.filter {
            when {
                !homeShow && it == HomeTab.INDEX -> false
                !toolboxShow && it == HomeTab.TOOLBOX -> false
                !yqTab && it == HomeTab.YIQUAN-> false
                else -> true
            }
        }.forEach { tab ->
            val tabColor = Color(
                if (homeTabIndex == tab.order) 0xff08a394
                else 0xff252830
            )
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(onClick = {
                        if (!vm.gvm.hasLogin.value && (tab == HomeTab.WORK || tab == HomeTab.ME)) {
                            App.gvm().router()?.nav("/login")
                            return@clickable
                        }
                        when (tab) {
                            // WORK goes through jumpToWork, not changeHomeTab, and YIQUAN never
                            // changes the tab at all; both send their own click events.
                            HomeTab.WORK -> {
                                sensors(
                                    "\$WebClick","app_ysfw_button_tabbar","app_ysfw_tabbar", HomeTab.WORK.type,
                                    mapOf("but_name" to tab.type)
                                )
                                vm.jumpToWork()
                            }
                            HomeTab.YIQUAN -> {
                                sensors(
                                    "\$WebClick","app_ysfw_button_tabbar","app_ysfw_tabbar", HomeTab.YIQUAN.type,
                                    mapOf("but_name" to tab.type)
                                )
                                if (vm.gvm.hasLogin.value) {
                                    vm.jumpToYiQuan()
                                } else {
                                    vm.gvm.router()?.nav("/login")
                                }
                            }
                            else -> {
                                sensors("\$WebClick","app_ysfw_button_tabbar","app_ysfw_tabbar", tab.type,
                                    mapOf("but_name" to tab.type)
                                )
                                // Tapping INDEX while signed in refreshes the user dictionary
                                // before the tab switches.
                                if(vm.gvm.hasLogin.value && tab.order == HomeTab.INDEX.order ) {
                                    App.gvm().getUserDict()
                                }
                                vm.gvm.changeHomeTab(homeTabConvert(tab.order))
                            }
                        }
                    }),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(Modifier.size(getW(48))) {
                    Base64Image(
                        base64String = tab.icon,
                        modifier = Modifier.size(getW(48)),
                        colorFilter = ColorFilter.tint(tabColor)
                    )
                    // YIQUAN with its red-dot flag set gives empty text, which draws a bare red
                    // dot. ME shows its unread count, where 0 or a null count gives no badge, 7
                    // shows "7" and 150 shows "99+". Other tabs get no badge.
                    val dotText = when {
                        tab == HomeTab.YIQUAN && App.gvm().yiQuanMessageRedDot.value == true -> ""
                        tab == HomeTab.ME -> {
                            App.gvm().siteMessageBadge.value?.unreadCount?.let {
                                when {
                                    it == 0 -> null
                                    it > 99 -> "99+"
                                    else -> it.toString()
                                }
                            }
                        }
                        else -> null
                    }
                    dotText?.let {
                        // The badge is at least 20 wide and 20 high and is raised 5 units at the
                        // icon's top-right corner, so one or two digits and "99+" fit in one pill.
                        Box(
                            modifier = Modifier
                                .offset(y = getW(-5))
                                .widthIn(min = getW(20))
                                .height(getW(20))
                                .roundedBackground(Color.Red, getW(20))
                                .padding(horizontal = getW(6))
                                .align(Alignment.TopEnd),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = it,
                                style = TextStyle(
                                    fontSize = getSpa(14),
                                    color = Color.White,
                                ),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
                HSpace(getW(4))
                Text(
                    text = tab.title,
                    style = TextStyle(
                        fontSize = getSpa(22),
                        color = tabColor,
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Center,
                    )
                )
            }
        }
    }
}
