/*
 * Draws the ME tab from the shared App.gvm() state and MeVm. It shows the user header, tiles
 * switched on by the server's personal-center config, the edition switch, the settings entry and a
 * permission dialog. MeVm loads the user-center config when the page enters composition.
 * Server-backed tiles go through vm.appBaseRouterTask with fixed paths. The scan icon starts the
 * camera flow through vm.prevScan, and the activity-result launcher hands the scanned text to
 * vm.qrCode.
 */
package com.evrovo.qsdoctor.feature.me

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.SettingPageDestination
import com.evrovo.qsdoctor.repo.remote.model.titleMapperValue
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.DialogSimpleTop
import com.evrovo.qsdoctor.widgets.HDivider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground

/**
 * The ME tab: the signed-in doctor, the QR scan (when the personal-center config shows it), the
 * edition switch and the way to the settings.
 */
@Composable
fun MePage(paddingValues: PaddingValues, vm: MeVm = hiltViewModel()) {
    val context = LocalContext.current
    // The scanner and the permission request need the hosting Activity.
    val activity = context as Activity
    val userInfo = App.gvm().userInfo.collectAsState()
    val meConfig = App.gvm().mePageConfig.value?.personalCenter
    // Each triple pairs a config switch with a tile title and the path appended to the router URL.
    // Only entries whose switch is exactly the string "true" get a tile, so null, "false" or any
    // other text hides it.
    val meTiles = listOf(
        Triple(meConfig?.myIncome, "我的收入", "my/income"),
        Triple(meConfig?.bankCard, "银行卡", "bank/card"),
        Triple(meConfig?.myPoints, "我的积分", "my/points"),
    )

    // CustomCaptureActivity hands the scanned text back in the "SCAN_RESULT" extra.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A non-OK result, a missing intent or a missing extra is ignored, so vm.qrCode only
            // ever receives a scanned string.
            result.data?.getStringExtra("SCAN_RESULT")?.let { vm.qrCode(it) }
        }
    }

    // Keyed on Unit, so the effect sets up once when the page enters composition and disposes when
    // it leaves.
    DisposableEffect(Unit, effect = MePageDisposableEffect)
    // Also keyed on Unit, so checkUserCenterConfig runs once per entry into composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        vm.checkUserCenterConfig()
    }

    // The scaffold's insets are applied first, then the horizontal margin, and the whole column
    // scrolls.
    Column(
        Modifier
            .fillMaxSize()
            .background(pageBodyBackgroundColor)
            .padding(paddingValues)
            .padding(horizontal = getW(30))
            .verticalScroll(rememberScrollState())
    ) {
        HSpace(getW(40))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = rememberAsyncImagePainter(userInfo.value?.logo),
                contentDescription = null,
                modifier = Modifier
                    .size(getW(120))
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            WSpace(getW(24))
            Column(Modifier.weight(1f)) {
                Text(
                    text = userInfo.value?.name ?: "",
                    style = TextStyle(color = contentTitleColor, fontSize = getSpa(36), fontWeight = FontWeight(500))
                )
                HSpace(getW(10))
                // Joins only the non-null parts, with single spaces. For example, a hospital and a
                // title with a null department give two words and no double gap.
                Text(
                    text = listOfNotNull(
                        userInfo.value?.hospitalName,
                        userInfo.value?.departmentName,
                        userInfo.value?.titleMapperValue()
                    ).joinToString(" "),
                    style = TextStyle(color = Color(0xff999999), fontSize = getSpa(26))
                )
            }
            // Like the tiles, the scan icon appears only when the switch is exactly the string
            // "true".
            if (meConfig?.scan == "true") {
                // On tap, vm.prevScan receives the activity and a MePageCaptureLauncher built from
                // the launcher above and the context.
                Image(
                    painter = painterResource(R.mipmap.icon_me_scan),
                    contentDescription = "扫一扫",
                    modifier = Modifier
                        .size(getW(48))
                        .clickable { vm.prevScan(activity, MePageCaptureLauncher(launcher, context)) }
                )
            }
        }
        HSpace(getW(40))
        Column(
            Modifier
                .roundedBackground()
                .padding(horizontal = getW(30))
        ) {
            // The server's tiles: each personal-center switch "true" shows one; its page is reached through
            // the router check of the me page (source 3).
            meTiles.filter { it.first == "true" }.forEach { (_, title, path) ->
                ActionTile(title = title, onAction = { vm.appBaseRouterTask("https://app.example/$path") })
                HDivider()
            }
            // The tile shows no content until the statistics response exists. After that, a
            // missing pending count shows as 0.
            if (meConfig?.settlementBill == "true") {
                ActionTile(
                    title = "结算单确认",
                    content = vm.confirmStatisticsResp.value?.let { "待确认 ${it.pendingCount ?: 0}" },
                    onAction = { vm.appBaseRouterTask("https://app.example/settlement/bill") }
                )
                HDivider()
            }
            // The label depends on mePageYqConfig's is_yq_cert, not on the personal-center switch;
            // the switch only decides whether the tile is shown.
            if (meConfig?.certification == "true") {
                ActionTile(
                    title = "医圈认证",
                    content = if (App.gvm().mePageYqConfig.value?.is_yq_cert == true) "已认证" else "未认证",
                    onAction = { vm.appBaseRouterTask("https://app.example/certification") }
                )
                HDivider()
            }
            // The stored edition comes first, then the page config's; a tap saves the other one.
            val edition = vm.marketingClientUserDictGet.value?.dictValue?.takeIf { it.isNotEmpty() }
                ?: App.gvm().mePageConfig.value?.appMyEditionCur
            // Only "basic" and "work" get a label, and any other value, or none, leaves the tile
            // without content. For example, an empty stored value with page config "work" shows
            // the work label.
            ActionTile(
                title = "切换版本",
                content = when (edition) { "basic" -> "基础版"; "work" -> "工作版"; else -> null },
                onAction = { vm.marketingClientUserDictSave() }
            )
            HDivider()
            // Settings is opened directly by its typed destination, not through the router check
            // that the other tiles use.
            ActionTile(title = "设置", onAction = { vm.router().nav(SettingPageDestination) })
        }
        HSpace(getW(40))
    }

    // Same explanation as the index page's scanner; shown while the camera permission is asked for.
    if (vm.showDialog.value) {
        DialogSimpleTop(
            "相册及相机权限使用说明",
            "医路轻松需要申请摄像头拍摄及相册权限，以便于您能正常扫描关联渠道二维码，识别您的相应二维码照片，以实现后续功能服务。"
        )
    }
}
