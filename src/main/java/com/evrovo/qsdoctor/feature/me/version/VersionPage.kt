/*
 * Shows the version-and-update screen by picking one of four layouts from an integer state held by
 * VersionVm. When the page first composes it asks the view model to check the version, and each
 * later change to that state recomposes the page into the matching layout. The up-to-date, failed
 * and checking layouts use fixed text. The new-version layout reads its version number, package
 * size, release time and notes from App.gvm().versionConfig. The retry button calls
 * vm.checkVersion again and the update button hands the host activity to vm.openAppStore, so
 * VersionVm drives every change of layout and these composables only read state and trigger calls.
 */
package com.evrovo.qsdoctor.feature.me.version

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.theme.homeTopColor
import com.evrovo.qsdoctor.theme.pageTitleColor
import com.evrovo.qsdoctor.theme.pageTitleInverseColor
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.PrimaryButton
import com.evrovo.qsdoctor.widgets.QsTopBar
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground

/**
 * 版本更新页
 */
@Composable
fun VersionPage(vm: VersionVm = hiltViewModel()) {
    // The safe cast gives null instead of throwing when the composition's context is not an
    // Activity, for example a wrapped context. That null is passed on unchanged to CenterContent4
    // and from there to vm.openAppStore.
    val activity = LocalContext.current as? Activity

    // Called on every composition of the page, ahead of the Scaffold. Its three flags are
    // positional booleans, so their order matters when editing this call.
    StatusBarAutoReset("VersionPage", true, false, false)

    // Keyed on Unit, so the check runs once when the page enters composition. It is not repeated
    // on recomposition and is cancelled if the page leaves composition first. The retry button in
    // CenterContent2 is the only other place on this page that starts a check.
    LaunchedEffect(Unit) {
        // The two timestamped log lines bracket the checkVersion call, so the difference between
        // their millisecond values shows how long the call took to return. For example, 1000 and
        // 1350 mean 350 ms.
        LOG.d("VersionPage", "jump 1 - > ${System.currentTimeMillis()}")
        vm.checkVersion()
        LOG.d("VersionPage", "jump 2 - > ${System.currentTimeMillis()}")
    }

    val bgColor = pageTitleInverseColor
    // The paddings given by Scaffold make room for the top bar and are applied first in the
    // content modifier chain, so content starts below the bar. The 30.w side padding comes next.
    // verticalScroll is applied last, so only the area inside both paddings scrolls.
    Scaffold(
        topBar = {
            QsTopBar(
                title = stringResource(R.string.version_and_update),
                contentColor = pageTitleInverseColor,
            )
        },
        containerColor = bgColor
    ) { paddings ->
        Column(
            modifier = Modifier
                .padding(paddings)
                .padding(horizontal = 30.w, vertical = 0.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // intValue is read during composition, so a change to it recomposes this block and
            // swaps the layout: 1 checking, 2 up to date, 3 failed, 4 new version. The when has no
            // else branch, so any other value, 0 for example, leaves the area below the top bar
            // empty.
            when (vm.versionState.intValue) {
                1 -> {
                    // 正在检查更新
                    CenterContent3()
                }

                2 -> {
                    // 已是最新版本
                    CenterContent1()
                }

                3 -> {
                    // 更新失败
                    CenterContent2(vm)
                }

                4 -> {
                    // 发现新版本
                    CenterContent4(vm, activity)
                }
            }
        }
    }
}


/**
 * Success layout with no parameters: an icon, a title, a subtitle, an info card and one confirm
 * button, all with fixed content. The icon is loaded through Coil's rememberAsyncImagePainter from
 * a mipmap resource id rather than synchronously.
 */
@Composable
fun CenterContent1() {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        HSpace(73.w)

        Image(
            painter = rememberAsyncImagePainter(R.mipmap.icon_version_ok),
            contentDescription = null,
            modifier = Modifier
                .width(144.w)
                .height(144.w),
            contentScale = ContentScale.FillWidth
        )

        HSpace(65.w)

        Text(
            text = "当前已是最新版本",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = pageTitleColor,
                fontSize = 40.spa,
            ),
            fontWeight = FontWeight.Bold,       //加粗
            textAlign = TextAlign.Center
        )

        HSpace(30.w)

        Text(
            text = "您的应用已是最新版本，无需更新",
            style = TextStyle(
                color = Color(0xFF666666),
                fontSize = 28.spa,
            ),
            textAlign = TextAlign.Left
        )

        HSpace(40.w)

        // Modifier order shapes the card. The first padding of 65.w per side lies outside the
        // background and acts as a margin. roundedBackground then paints the grey fill, and the
        // inner 40.w padding keeps the rows off the card's edge. Swapping the two paddings would
        // change both the margin and the inner spacing.
        Column(
            modifier = Modifier
                .padding(horizontal = 65.w, vertical = 0.dp)
                .roundedBackground(Color(0xFFF5F5F5))
                .padding(40.w)
        ) {
            // In each row the weighted Spacer takes all leftover width, pushing the label to the
            // card's left edge and the value to its right edge.
            Row {
                Text(
                    text = "当前版本",
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 28.spa,
                    ),
                    textAlign = TextAlign.Left
                )

                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = "v1.2.6",
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 28.spa,
                    ),
                    fontWeight = FontWeight.Bold,       //加粗
                    textAlign = TextAlign.Left
                )
            }

            HSpace(20.w)

            Row {
                Text(
                    text = "检查时间",
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 28.spa,
                    ),
                    textAlign = TextAlign.Left
                )

                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = "刚刚",
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 28.spa,
                    ),
                    fontWeight = FontWeight.Bold,       //加粗
                    textAlign = TextAlign.Left
                )
            }
        }

        HSpace(40.w)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 65.w, vertical = 0.dp),
        ) {
            // The click behaviour comes from VersionPageKtCenterContent1Click passed as a value,
            // not from an inline lambda, so this button does not call the view model.
            PrimaryButton(
                text = "确定",
                width = 96.w,
                fontSize = 36.spa,
                onClick = VersionPageKtCenterContent1Click,
                roundShape = RoundedCornerShape(96.w),
                contentColor = homeTopColor,
                backgroundColor = pageTitleInverseColor,
            )
        }
    }
}

/**
 * Failure layout. Unlike the other fixed-content layouts, it takes the view model so that its
 * retry button can start a new check.
 */
@Composable
fun CenterContent2(vm: VersionVm) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The failure icon is loaded through Coil in the same way as the success icon, at the same
        // 144.w square size.
        HSpace(73.w)

        Image(
            painter = rememberAsyncImagePainter(R.mipmap.icon_version_fail),
            contentDescription = null,
            modifier = Modifier
                .width(144.w)
                .height(144.w),
            contentScale = ContentScale.FillWidth
        )

        HSpace(65.w)

        Text(
            text = "检查更新失败",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = pageTitleColor,
                fontSize = 40.spa,
            ),
            fontWeight = FontWeight.Bold,       //加粗
            textAlign = TextAlign.Center
        )

        HSpace(30.w)

        Text(
            text = "无法连接到更新服务器，请检查网络连接后重试",
            style = TextStyle(
                color = Color(0xFF666666),
                fontSize = 28.spa,
            ),
            textAlign = TextAlign.Left
        )

        HSpace(40.w)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 65.w, vertical = 0.dp),
        ) {
            // Both buttons carry weight(1f), so they share equally the row width left after the
            // 32.w gap. For example, a 600-unit row gives each button 284. Cancel takes its click
            // behaviour from VersionPageKtCenterContent2Click passed as a value.
            PrimaryButton(
                modifier = Modifier.weight(1f),
                text = "取消",
                width = 96.w,
                fontSize = 36.spa,
                onClick = VersionPageKtCenterContent2Click,
                roundShape = RoundedCornerShape(96.w),
                contentColor = pageTitleInverseColor,
                backgroundColor = homeTopColor,
                shadow = true,
                shadowColor = homeTopColor,
            )

            WSpace(32.w)

            // Retry makes the same vm.checkVersion() call as the LaunchedEffect. Which layout
            // follows depends on the state value the view model sets afterwards.
            PrimaryButton(
                modifier = Modifier.weight(1f),
                text = "重试",
                width = 96.w,
                fontSize = 36.spa,
                onClick = {
                    vm.checkVersion()
                },
                roundShape = RoundedCornerShape(96.w),
                contentColor = homeTopColor,
                backgroundColor = pageTitleInverseColor,
            )
        }
    }
}


/**
 * Checking layout. It has no buttons, so it stays on screen until versionState changes.
 */
@Composable
fun CenterContent3() {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        HSpace(73.w)

        Image(
            painter = rememberAsyncImagePainter(R.mipmap.icon_version_refresh),
            contentDescription = null,
            modifier = Modifier
                .width(144.w)
                .height(144.w),
            contentScale = ContentScale.FillWidth
        )

        HSpace(65.w)

        Text(
            text = "正在检查更新⋯",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = pageTitleColor,
                fontSize = 40.spa,
            ),
            fontWeight = FontWeight.Bold,       //加粗
            textAlign = TextAlign.Center
        )

        HSpace(30.w)

        Text(
            text = "正在连接服务器查询最新版本",
            style = TextStyle(
                color = Color(0xFF666666),
                fontSize = 28.spa,
            ),
            textAlign = TextAlign.Left
        )
    }
}

/**
 * New-version layout. It takes the nullable activity only to pass it to vm.openAppStore. It calls
 * App.gvm() again for each value it shows, reading versionConfig afresh every time.
 */
@Composable
fun CenterContent4(vm: VersionVm, activity: Activity?) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HSpace(60.w)

        // Unlike the other layouts, this icon uses painterResource, which loads the mipmap during
        // composition instead of through Coil. It is sized 180.w square and passes no ContentScale
        // argument.
        Image(
            painter = painterResource(id = R.mipmap.icon_app_version),
            contentDescription = null,
            modifier = Modifier
                .size(180.w)
                .align(Alignment.CenterHorizontally)
        )

        HSpace(40.w)

        Text(
            text = "发现新版本",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = pageTitleColor,
                fontSize = 40.spa,
            ),
            fontWeight = FontWeight.Bold,       //加粗
            textAlign = TextAlign.Center
        )

        HSpace(30.w)

        // Unlike the similar subtitles in the other layouts, this text is centred and inset by
        // 65.w, so it wraps within the card's outer width.
        Text(
            text = "有可用的应用更新，建议及时更新以获得更好体验",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 65.w, vertical = 0.dp),
            style = TextStyle(
                color = Color(0xFF666666),
                fontSize = 28.spa,
            ),
            textAlign = TextAlign.Center
        )

        HSpace(40.w)

        Column(
            modifier = Modifier
                .padding(horizontal = 65.w, vertical = 0.dp)
                .roundedBackground(Color(0xFFF5F5F5))
                .padding(40.w)
        ) {
            Row {
                Text(
                    text = "当前版本",
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 28.spa,
                    ),
                    textAlign = TextAlign.Left
                )

                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = "v1.2.6",
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 28.spa,
                    ),
                    fontWeight = FontWeight.Bold,       //加粗
                    textAlign = TextAlign.Left
                )
            }

            HSpace(20.w)

            Row {
                Text(
                    text = "最新版本",
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 28.spa,
                    ),
                    textAlign = TextAlign.Left
                )

                Spacer(modifier = Modifier.weight(1f))

                // The "v" prefix sits outside the elvis fallback. A null config, version or
                // versionNumber therefore shows just "v", while "1.3.0" shows "v1.3.0".
                Text(
                    text = "v${App.gvm().versionConfig.value?.version?.versionNumber ?: ""}",
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 28.spa,
                    ),
                    fontWeight = FontWeight.Bold,       //加粗
                    textAlign = TextAlign.Left
                )
            }

            HSpace(20.w)

            Row {
                Text(
                    text = "安装包大小",
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 28.spa,
                    ),
                    textAlign = TextAlign.Left
                )

                Spacer(modifier = Modifier.weight(1f))

                // Package size, release time and release notes are shown exactly as they come in
                // the config, with no prefix or formatting. Each falls back to an empty string
                // when any link in its chain is null.
                Text(
                    text = App.gvm().versionConfig.value?.version?.packageSize ?: "",
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 28.spa,
                    ),
                    fontWeight = FontWeight.Bold,       //加粗
                    textAlign = TextAlign.Left
                )
            }

            HSpace(20.w)

            Row {
                Text(
                    text = "发布时间",
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 28.spa,
                    ),
                    textAlign = TextAlign.Left
                )

                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = App.gvm().versionConfig.value?.version?.updateTime ?: "",
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 28.spa,
                    ),
                    fontWeight = FontWeight.Bold,       //加粗
                    textAlign = TextAlign.Left
                )
            }
        }

        // The "更新内容" heading and the notes below it use the same 65.w inset as the info card, so
        // their left edges line up with the card's outer edge.
        HSpace(48.w)

        Text(
            text = "更新内容：",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 65.w, vertical = 0.dp),
            style = TextStyle(
                color = pageTitleColor,
                fontSize = 32.spa,
            ),
            fontWeight = FontWeight.Bold,       //加粗
            textAlign = TextAlign.Left
        )

        HSpace(20.w)

        // Long release notes wrap within the 65.w side padding. The page Column's verticalScroll
        // lets them run below the bottom of the screen.
        Text(
            text = App.gvm().versionConfig.value?.version?.copywriting ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 65.w, vertical = 0.dp),
            style = TextStyle(
                color = Color(0xFF666666),
                fontSize = 28.spa,
            ),
            textAlign = TextAlign.Left
        )

        HSpace(60.w)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 65.w, vertical = 0.dp),
        ) {
            // Same equal split as the failure layout. Cancel takes its click behaviour from
            // VersionPageKtCenterContent4Click passed as a value.
            PrimaryButton(
                modifier = Modifier.weight(1f),
                text = "取消",
                width = 96.w,
                fontSize = 36.spa,
                onClick = VersionPageKtCenterContent4Click,
                roundShape = RoundedCornerShape(96.w),
                contentColor = pageTitleInverseColor,
                backgroundColor = homeTopColor,
                shadow = true,
                shadowColor = homeTopColor
            )

            WSpace(32.w)

            // Passes the activity from the page's safe cast, which may be null. The view model
            // decides how to open the app store with it.
            PrimaryButton(
                modifier = Modifier.weight(1f),
                text = "立即更新",
                width = 96.w,
                fontSize = 36.spa,
                onClick = {
                    vm.openAppStore(activity)
                },
                roundShape = RoundedCornerShape(96.w),
                contentColor = homeTopColor,
                backgroundColor = pageTitleInverseColor,
            )
        }
    }
}
