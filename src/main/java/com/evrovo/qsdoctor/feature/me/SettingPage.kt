/*
 * Builds the settings screen as a scrollable column of grouped rows, with the dialogs that those
 * rows and the logout button open. SettingPage reads login and init state from App.gvm() and page
 * state from the vm instance, and renders each row through ActionTile. Clicks either call handler
 * objects passed in as onAction, or flip local MutableState flags, or set view-model state. Those
 * flags and that state decide which dialog is composed after the Scaffold. navTell opens the phone
 * dialer for a given number.
 */
package com.evrovo.qsdoctor.feature.me

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.DefaultDialog
import com.evrovo.qsdoctor.widgets.DialogRouterSimple
import com.evrovo.qsdoctor.widgets.DialogSimple
import com.evrovo.qsdoctor.widgets.HDivider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.LoginDialogProtocolTip2
import com.evrovo.qsdoctor.widgets.PrimaryButton
import com.evrovo.qsdoctor.widgets.TopBar
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground

@Composable
fun SettingPage() {
    // Each dialog flag is a remembered MutableState read through .value, so changing it recomposes
    // the page and the dialog appears or disappears.
    var showConfirmDialog =
        remember {
            mutableStateOf(false)
        }
    var showRejectProtocol =
        remember {
            mutableStateOf(false)
        }
    val vm = hiltViewModel<SettingVm>()
    var context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // collectAsState turns the global flows into Compose state, so logging in or out, or finishing
    // init, redraws the logout button and changes where back navigation goes.
    val hasLogin = App.gvm().hasLogin.collectAsState()
    val hasInit = App.gvm().hasInit.collectAsState()
    // The system back key and the TopBar back arrow (below) use the same branch and must be kept
    // in step. Once init is done they route to /home; before that they call vm.restartApp with the
    // current context.
    BackHandler {
        if (hasInit.value) {
            App.gvm().router()?.nav("/home")
        } else {
            vm.restartApp(context)
        }
    }
    Scaffold(
        topBar = {
            TopBar(
                title = "设置",
                onBack = {
                    if (hasInit.value) {
                        App.gvm().router()?.nav("/home")
                    } else {
                        vm.restartApp(context)
                    }
                },
            )
        },
        containerColor = pageBodyBackgroundColor,
    ) {
        Column(
            Modifier
                .padding(it)
                .padding(horizontal = getW(30))
                .verticalScroll(rememberScrollState())
        ) {
            HSpace(height = getW(30))
            Column(
                Modifier
                    .roundedBackground()
                    .padding(horizontal = getW(30))
            ) {
                // tipContent is picked from hasPushPermissions.value each time the page composes.
                // Because this tile has a tip, ActionTile gives it the taller row height.
                ActionTile(
                    title = "接收推送消息",
                    tip = "你可能错过重要通知，点击去设置运行通知",
                    tipContent = if (App.gvm().hasPushPermissions.value) "已开启" else "去开启",
                    onAction = OpenNotificationSettings(context),
                )
                HDivider()
                ActionTile(
                    title = "个人信息收集清单",
                    onAction = OpenPersonCollectInfo,
                )
                HDivider()
                ActionTile(
                    title = "账号与安全",
                    onAction = OpenAccountWebPage,
                )
                HDivider()
                ActionTile(
                    title = "注销平台账号",
                    onAction = ShowDialogSettingOn,
                )
                HDivider()
                ActionTile(
                    title = "系统权限管理",
                    onAction = OpenPermissionPage(vm),
                )
                HDivider()
                ActionTile(
                    title = "第三方共享清单",
                    onAction = OpenSharedListAgreement,
                )
            }
            HSpace(
                height = getW(20),
            )
            Column(
                Modifier
                    .roundedBackground()
                    .padding(horizontal = getW(30))
            ) {
                // A divider is drawn only between protocol rows: with three entries, indices 0 and
                // 1 get one and index 2 does not. The unconditional divider after the loop then
                // separates the last protocol row from the agreement row. With an empty list, that
                // divider sits alone above the agreement row.
                vm.protocolTypes.forEachIndexed { index, pt ->
                    ActionTile(
                        title = pt.shortName,
                        onAction = ProtocolItemClick(pt, vm)
                    )
                    if (index < vm.protocolTypes.size - 1) HDivider()
                }
                HDivider()
                ActionTile(
                    title = "个人劳务协议/税务注册信息",
                    onAction = OpenAgreementList,
                )
            }
            HSpace(
                height = getW(20),
            )
            Column(
                Modifier
                    .roundedBackground()
                    .padding(horizontal = getW(30))
            ) {
                ActionTile(
                    title = "删除当前应用服务痕迹",
                    onAction = OpenDelTrace,
                )
                HDivider()
                ActionTile(
                    title = "撤销同意隐私政策",
                    onAction = { showRejectProtocol.value = true },
                )
            }
            HSpace(
                height = getW(20),
            )
            Column(
                Modifier
                    .roundedBackground()
                    .padding(horizontal = getW(30))
            ) {
                ActionTile(
                    title = "版本号",
                    content = "1.2.6(32)",
                    onAction = OpenVersionPage,
                )
                HDivider()
                // This tile gets no onAction, so ActionTile shows no arrow and adds no click of
                // its own. The surrounding Box takes the click instead.
                Box(
                    Modifier.clickable(onClick = CallHotline)
                ) {
                    ActionTile(
                        title = "客服电话",
                        content = "4000123456",
                    )
                }
            }

            // The logout button is composed only while hasLogin is true. Pressing it only sets the
            // confirmation flag; logout itself happens in the dialog further down.
            if (hasLogin.value) {
                HSpace(
                    height = getW(20),
                )
                PrimaryButton(
                    color = Color.White,
                    background = primaryColor,
                    text = "退出登录",
                    shape = RoundedCornerShape(getW(96)),
                    onClick = { showConfirmDialog.value = true }
                )
            }
            HSpace(
                height = getW(60),
            )

            Text(
                text = "APP名称：医路轻松",
                style = TextStyle(
                    color = Color(0xff999999),
                    fontSize = getSpa(24),
                    lineHeight = getSpa(34),
                    fontWeight = FontWeight(400),
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = OpenIcpRecord)
            )
            HSpace(
                height = getW(5),
            )
            Text(
                text = "APP备案号：京ICP备20000161号-11A",
                style = TextStyle(
                    color = Color(0xff999999),
                    fontSize = getSpa(24),
                    lineHeight = getSpa(34),
                    fontWeight = FontWeight(400),
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = OpenIcpRecordSecond)
            )
            HSpace(
                height = getW(60),
            )
        }
    }
    // These dialogs come after the Scaffold and are driven purely by state. dialogSetting is a
    // global flag, and HideDialogSetting is the handler passed for its button.
    if (App.gvm().dialogSetting.value) {
        DialogSimple(
            "您当前有已确认的审核注册信息，如果想更换手机号或者注销手机号，请联系对接人员进行人工操作，感谢您的配合～",
            "确定",
            HideDialogSetting
        )
    }

    if (showConfirmDialog.value) {
        // The first callback only closes the dialog. The second closes it first, then logs out
        // with the API request and login navigation enabled.
        DialogRouterSimple(
            "是否确认退出登录",
            "确定",
            "取消",
            {
                showConfirmDialog.value = false
            },
            {
                showConfirmDialog.value = false
                App.gvm().logout(requestApi = true, navToLogin = true)
            }
        )
    }
    // DefaultDialog is always composed and gets visibility from showRejectProtocol.value. Both
    // callbacks clear the flag, but only tipItemHasOperateAction with true triggers the logout.
    // False leaves the session as it is.
    DefaultDialog(
        showRejectProtocol.value, "撤销同意", "当您撤回《隐私政策》同意后，您将推出登录，仅能进入浏览页面，我们将无法继续为您提供相关服务，撤销后将进入浏览模式。",
        getW(432), confirmText = "确定", cancelText = "取消", tipItemHasOperateAction = { bool ->
            showRejectProtocol.value = false
            if (bool) {
                App.gvm().logout(true, navToLogin = true)
            }
        }, tipActionClick = {
            showRejectProtocol.value = false
        })

    // The `!!` on the next lines depends on this null check in the same composition. Setting the
    // value back to null is the only way shown to close the dialog.
    if (vm.protocolTipDetailDialogShow.value != null) {
        // protocols whose short name contains the code of the selected item
        val list = vm.protocols.filter {
            // Example: if the selected code is "A" and the protocol short names are "A1" and "B",
            // then list holds only "A1".
            it.shortName.contains(vm.protocolTipDetailDialogShow.value!!.code)
        }
        LoginDialogProtocolTip2(
            vm.protocolTipDetailDialogShow.value?.shortName ?: "",
            list,
            {
                vm.protocolTipDetailDialogShow.value = null
            },
            { }
        )
    }
}

/**
 * ACTION_DIAL opens the dialer with the number filled in and does not place the call, so no call
 * permission is needed here.
 */
fun navTell(number: String) {
    val dialIntent = Intent(Intent.ACTION_DIAL)
    dialIntent.data = Uri.parse("tel:$number")
    // FLAG_ACTIVITY_NEW_TASK lets the dialer start even when App.context is not an Activity.
    dialIntent.flags = dialIntent.flags + Intent.FLAG_ACTIVITY_NEW_TASK
    App.context.startActivity(dialIntent)
}

/**
 * Draws one settings row: the title and an optional tip on the left, then optional content text,
 * optional tipContent text and an arrow on the right. Passing onAction makes the whole row
 * clickable and shows the arrow; with null, the row is inert and has no arrow.
 */
@Composable
fun ActionTile(
    title: String,
    content: String? = null,
    tip: String? = null,
    tipContent: String? = null,
    onAction: (() -> Unit)? = null,
) {
    // The row is getW(160) tall when the tip is non-empty and getW(120) otherwise. An empty-string
    // tip therefore gets the short height, yet the check below still adds its spacer and an empty
    // Text, because that check tests only for null.
    Row(
        Modifier
            .fillMaxWidth()
            .height(if (tip?.isNotEmpty() == true) getW(160) else getW(120))
            .then(if (onAction == null) Modifier else Modifier.clickable(onClick = onAction)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title column take all leftover width, which pushes content,
        // tipContent and the arrow against the right edge.
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = title,
                style = TextStyle(
                    color = contentTitleColor,
                    fontSize = getSpa(32),
                )
            )
            if (tip != null) {
                HSpace(height = getW(20))
                Text(
                    text = tip,
                    style = TextStyle(color = Color(0xff999999), fontSize = getSpa(26))
                )
            }
        }
        if (content != null) Text(
            text = content,
            style = TextStyle(
                color = Color(0xff454955),
                fontSize = getSpa(32),
            )
        )
        if (tipContent != null) Text(
            text = tipContent,
            style = TextStyle(
                color = Color(0xff999999),
                fontSize = getSpa(26),
            )
        )
        // This spacer is added even without an arrow, so rows without onAction still keep a small
        // gap at the right end.
        WSpace(
            width = getW(10),
        )
        if (onAction != null) Image(
            painter = painterResource(id = R.mipmap.duoer_item_arr_right),
            contentDescription = null,
            modifier = Modifier
                .width(getW(13))
                .height(getW(22)),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Wraps SettingPage in the app theme for the IDE preview. The page still calls hiltViewModel and
 * App.gvm() exactly as it does at runtime.
 */
@Preview
@Composable
fun SettingPagePreview() {
    QsDoctorTheme {
        SettingPage()
    }
}
