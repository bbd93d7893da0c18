/*
 * Builds the home index screen as one vertically scrolling Compose column over a colored header
 * band. The column holds a logo, an optional row of top actions, specialty-center tiles,
 * thematic-center icons, a two-column article list and a footer. Each data section is drawn only
 * while its IndexVm state is non-null. Pulling down runs an effect that reloads those three
 * IndexVm lists in order and then ends the refresh. The scan action goes through vm.prevScan
 * before CaptureActivity is launched for a result, and the returned SCAN_RESULT text either goes
 * to vm.toEnterprisePage or is rejected with a toast. IndexTopItem draws each top action and
 * decides, by its title, whether to report events, open the tools dialog, scan, navigate or show a
 * toast.
 */
package com.evrovo.qsdoctor.feature.index

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.homeTopColor
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.theme.secondaryColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.isOk
import com.evrovo.qsdoctor.utils.sensors
import com.evrovo.qsdoctor.widgets.CircleImage
import com.evrovo.qsdoctor.widgets.DialogSimpleTop
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground
import com.journeyapps.barcodescanner.CaptureActivity
import kotlinx.coroutines.launch

// 下拉刷新的指示器
internal val indexPageIndicator: @Composable (PullToRefreshState) -> Unit =
    { pullRefreshState ->
        PullToRefreshDefaults.Indicator(
            state = pullRefreshState,
            color = primaryColor,
        )
    }

/**
 * The scaffold padding is applied to the scrolling column, not to the outer Box. This lets the
 * colored top band and the refresh container start at the real top edge while the content stays
 * inset. vm defaults to the Hilt-provided IndexVm, so callers normally pass only the padding.
 */
@Composable
fun IndexPage(
    paddingValues: PaddingValues,
    vm: IndexVm = hiltViewModel()
) {
    val state = rememberPullToRefreshState()
    val context = LocalContext.current
    // The composable must be hosted by an Activity context. With any other Context this cast
    // throws ClassCastException on first composition.
    val activity = context as Activity
    val coroutineScope = rememberCoroutineScope()
    // Holds the last text returned by the scanner across recompositions. It stays null until the
    // first successful scan and is written before the coroutine below reads it.
    val scanResult = remember { mutableStateOf<String?>(null) }
    // Registers a StartActivityForResult launcher tied to this composition. The callback ignores
    // every result code other than RESULT_OK, so backing out of the scanner leaves scanResult and
    // the page untouched.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // Missing result data or a missing SCAN_RESULT extra stores null. The length check
            // below treats null as length 0 and routes it to the error toast.
            scanResult.value = data?.getStringExtra("SCAN_RESULT")
            // The check and the call that follows run in the composition's coroutine scope, so
            // they are cancelled if IndexPage leaves composition before they run.
            coroutineScope.launch {
                // Accepts text only if it is longer than 15 characters and begins with the fixed
                // URL prefix. For example, an empty string or a plain product code fails and shows
                // the toast. The elvis default short-circuits the && before the !! assertions, so
                // they are never reached with null.
                if ((scanResult.value?.length ?: 0) > 15 && scanResult.value!!.startsWith("http://qr.example/")
                ) {
                    // The full scanned text is passed on unchanged, with true as the second
                    // argument.
                    vm.toEnterprisePage(scanResult.value!!, true)
                } else {
                    App.gvm().toast("扫码行为错误，请扫描关联渠道二维码")
                }
            }
        }
    }

    // Keyed on isRefreshing, so the effect restarts on every change. When a pull sets it true, the
    // three loads run in the order written and endRefresh follows only after they return.
    // endRefresh flips the flag back to false, which restarts the effect once more with nothing to
    // do.
    LaunchedEffect(state.isRefreshing) {
        if (state.isRefreshing) {
            vm.getHomeCenterList()
            vm.getContentCenterList()
            vm.getWorkTaskArticle()
            state.endRefresh()
        }
    }


    StatusBarAutoReset("ToolboxPage", true)
    // Stacks the header band, the scrolling content and the refresh container. The nestedScroll
    // connection lets an overscroll at the top of the inner verticalScroll column drive the
    // pull-to-refresh state.
    Box(
        Modifier
            .fillMaxWidth()
            .nestedScroll(state.nestedScrollConnection)
    ) {

        // Fixed-height colored band drawn behind the content. The column on top has no background
        // of its own, so the logo and top actions appear on this color until the rounded body
        // begins.
        Box(
            Modifier
                .height(getW(400))
                .fillMaxWidth()
                .background(homeTopColor)
        )
        Column(
            Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            // The top inset is subtracted because the column is already padded by paddingValues.
            // This keeps the logo at the same distance from the Box's top edge whatever the inset
            // is.
            HSpace(getW(108) - paddingValues.calculateTopPadding())
            Image(
                rememberAsyncImagePainter(
                    R.mipmap.icon_index_top_logo
                ),
                null,
                Modifier
                    .width(getW(210))
                    .height(getW(44))
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.FillWidth
            )
            // The top-action row and its spacer are skipped unless the homepage config header
            // passes isOk. A missing config or header reaches isOk as null.
            if (vm.gvm.homepageConfig.value?.header.isOk()) {
                HSpace(getW(54))
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = getW(10)),
                    verticalAlignment = Alignment.Top
                ) {
                    // Indexes three parallel lists with the same i, so topActionIcons and
                    // topActionLink must each have at least as many entries as topActionTitles; a
                    // shorter list throws IndexOutOfBoundsException. weight(1F) gives every item
                    // an equal share of the row width.
                    for (i in 0..<vm.topActionTitles.size) {
                        IndexTopItem(
                            vm.topActionTitles[i],
                            vm.topActionIcons[i],
                            vm.topActionLink[i],
                            Modifier.weight(1F)
                        ) {
                            // The scanner launch is handed to vm.prevScan as a callback, so
                            // CaptureActivity starts only if prevScan invokes it. Every item
                            // receives this lambda, but IndexTopItem calls it only for the scan
                            // title.
                            vm.prevScan(activity) {
                                launcher.launch(Intent(context, CaptureActivity::class.java))
                            }
                        }
                    }
                }
            }
            HSpace(getW(40))
            // Rounded body card. Its spacedBy arrangement puts the gaps between sections, so a
            // skipped section leaves no empty slot behind.
            Column(
                Modifier
                    .fillMaxWidth()
                    .roundedBackground(pageBodyBackgroundColor, getW(24))
                    .padding(top = getW(40)),
                verticalArrangement = Arrangement.spacedBy(getW(30))
            ) {
                // The heading appears whenever homeCenterData is non-null. An empty list still
                // shows the heading, with no tiles under it.
                vm.homeCenterData.value?.let { center ->
                    Row(
                        Modifier
                            .padding(horizontal = getW(30))
                            .padding(top = getW(10)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "专科中心",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = getSpa(36),
                                fontWeight = FontWeight(600)
                            )
                        )
                        Spacer(Modifier.weight(1f))
                        Text(
                            "全部中心",
                            Modifier.clickable(onClick = IndexPageSpecialCenterClick),
                            style = TextStyle(
                                color = secondaryColor,
                                fontSize = getSpa(26),
                            )
                        )
                        WSpace(getW(10))
                        Image(
                            painterResource(R.mipmap.duoer_item_arr_right), null,
                            Modifier
                                .width(getW(10))
                                .height(getW(18)),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                }
                // Pad the last row with nulls so every row has two cells
                val list = vm.homeCenterData.value?.chunked(2)?.map { row ->
                    if (row.size == 2) {
                        row
                    } else {
                        // For example, 5 centers chunk into [a,b], [c,d], [e], and the last row
                        // becomes [e,null]. The null cell still takes weight 1, so e keeps half
                        // the row instead of stretching across it.
                        row + List(2 - row.size) { null }
                    }
                }
                // A null homeCenterData yields a null list here, so no tile rows are emitted.
                list?.forEach { rowData ->
                    Row(
                        Modifier.padding(horizontal = getW(30)),
                        horizontalArrangement = Arrangement.spacedBy(getW(17)),
                        verticalAlignment = Alignment.Top
                    ) {
                        // A null padding cell draws a NetImage with an empty URL, and its click
                        // handler does nothing because it?.jumpUrl is null. remember(it) keeps one
                        // handler per item across recompositions.
                        rowData.forEach { it ->
                            NetImage(
                                it?.homePageIcon ?: "",
                                contentScale = ContentScale.FillBounds,
                                modifier = Modifier
                                    .height(getW(150))
                                    .weight(1F)
                                    .clip(RoundedCornerShape(getW(20)))
                                    .clickable(onClick = remember(it) {
                                        {
                                            it?.jumpUrl?.let {
                                                // Navigation is skipped when the item has no jumpUrl
                                                // or when App.gvm().router() returns null.
                                                App.gvm().router()?.nav(WebV2PageDestination(it))
                                            }
                                        }
                                    })
                            )
                        }
                    }
                }
                // Drawn whenever contentCenterData is non-null. The heading still shows when datas
                // is null or empty, with an empty white card below it.
                vm.contentCenterData.value?.let { data ->
                    Row(
                        Modifier
                            .padding(horizontal = getW(30))
                            .padding(top = getW(10)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "科普专题中心",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = getSpa(36),
                                fontWeight = FontWeight(600)
                            )
                        )
                        Spacer(Modifier.weight(1f))
                        Text(
                            "全部中心",
                            Modifier.clickable(onClick = IndexPageThematicCenterClick),
                            style = TextStyle(
                                color = secondaryColor,
                                fontSize = getSpa(26),
                            )
                        )
                        WSpace(getW(10))
                        Image(
                            painterResource(R.mipmap.duoer_item_arr_right), null,
                            Modifier
                                .width(getW(10))
                                .height(getW(18)),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                    // White rounded card that holds the icon grid. The outer horizontal padding
                    // places it inside the body, and the inner padding insets the icons from the
                    // card's edge.
                    Column(
                        Modifier
                            .padding(horizontal = getW(30))
                            .roundedBackground(Color.White)
                            .padding(horizontal = getW(10), vertical = getW(34))
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(getW(30))
                    ) {
                        // Pad the last row with nulls so every row has five cells
                        val list =
                            vm.contentCenterData.value?.datas?.chunked(5)?.map { row ->
                                if (row.size == 5) {
                                    row
                                } else {
                                    // Example: 7 entries give rows of 5 and 2, and the second row
                                    // gets 3 nulls. Each real cell therefore keeps one fifth of
                                    // the width, so the columns line up with the full row above.
                                    row + List(5 - row.size) { null }
                                }
                            }
                        list?.forEach { rowData ->
                            Row(
                                Modifier,
                                horizontalArrangement = Arrangement.spacedBy(getW(0)),
                                verticalAlignment = Alignment.Top
                            ) {
                                // A null cell draws a CircleImage with an empty URL and an empty
                                // label, and its click does nothing.
                                rowData.forEach { it ->
                                    Column(
                                        Modifier
                                            .weight(1F)
                                            .clickable(onClick = remember(it) {
                                                {
                                                    it?.jumpUrl?.let {
                                                        App.gvm().router()?.nav(WebV2PageDestination(it))
                                                    }
                                                }
                                            }),
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        CircleImage(
                                            null,
                                            getW(80),
                                            it?.homeIcon ?: ""
                                        )
                                        HSpace(getW(10))
                                        // The label is kept to one line with an ellipsis, so a
                                        // long name cannot wrap and make its row taller than the
                                        // others.
                                        Text(
                                            it?.forShort ?: "",
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis,
                                            style = TextStyle(
                                                color = contentTitleColor,
                                                fontSize = getSpa(20)
                                            ),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                vm.articleData.value?.let { data ->
                    Row(
                        Modifier
                            .padding(horizontal = getW(30))
                            .padding(top = getW(10)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "科普文章",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = getSpa(36),
                                fontWeight = FontWeight(600)
                            )
                        )
                        Spacer(Modifier.weight(1f))
                        Text(
                            "查看更多",
                            Modifier.clickable(onClick = IndexPageScienceArticleClick),
                            style = TextStyle(
                                color = secondaryColor,
                                fontSize = getSpa(26),
                            )
                        )
                        WSpace(getW(10))
                        Image(
                            painterResource(R.mipmap.duoer_item_arr_right), null,
                            Modifier
                                .width(getW(10))
                                .height(getW(18)),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = getW(30)
                            ),
                        horizontalArrangement = Arrangement.spacedBy(getW(18)),
                        verticalAlignment = Alignment.Top
                    ) {
                        // splitListByIndex returns a pair: first fills the left column and second
                        // fills the right one. A null datas is replaced with an empty list, so
                        // splitListByIndex never receives null.
                        val list = vm.splitListByIndex(
                            vm.articleData.value?.datas ?: listOf()
                        )
                        // Each column takes half the row through weight(1F). The two columns are
                        // laid out independently, so cards side by side need not line up in
                        // height.
                        Column(
                            Modifier.weight(1F),
                            verticalArrangement = Arrangement.spacedBy(getW(20))
                        ) {
                            list.first.forEach {
                                Column(
                                    Modifier
                                        .roundedBackground(Color.White)
                                        .padding(getW(24))
                                        .clickable(onClick = remember(it) {
                                            {
                                                // A card whose jumpUrl is null ignores the click.
                                                // Navigation is also skipped when router() returns
                                                // null.
                                                if (it.jumpUrl != null) {
                                                    App.gvm().router()
                                                        ?.nav(WebV2PageDestination(it.jumpUrl))
                                                }
                                            }
                                        }),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    NetImage(
                                        it.coverImage,
                                        contentScale = ContentScale.FillBounds,
                                        modifier = Modifier
                                            .height(getW(162))
                                            .width(getW(288))
                                            .clip(RoundedCornerShape(getW(8))),
                                    )
                                    HSpace(getW(30))
                                    Text(
                                        it.title,
                                        style = TextStyle(
                                            color = contentTitleColor,
                                            fontSize = getSpa(28),
                                            fontWeight = FontWeight(600)
                                        ),
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                    HSpace(getW(20))
                                    Text(
                                        "${it.readerCount}人已看过",
                                        style = TextStyle(
                                            color = secondaryColor,
                                            fontSize = getSpa(24)
                                        )
                                    )
                                }
                            }
                        }
                        Column(
                            Modifier.weight(1F),
                            verticalArrangement = Arrangement.spacedBy(getW(20))
                        ) {
                            list.second.forEach {
                                Column(
                                    Modifier
                                        .roundedBackground(Color.White)
                                        .padding(getW(24))
                                        .clickable(onClick = remember(it) {
                                            {
                                                if (it.jumpUrl != null) {
                                                    App.gvm().router()
                                                        ?.nav(WebV2PageDestination(it.jumpUrl))
                                                }
                                            }
                                        }),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Same card as in the left column, except that the cover also
                                    // paints a white background under the image.
                                    NetImage(
                                        it.coverImage,
                                        contentScale = ContentScale.FillBounds,
                                        modifier = Modifier
                                            .height(getW(162))
                                            .width(getW(288))
                                            .clip(RoundedCornerShape(getW(8)))
                                            .background(Color.White)
                                    )
                                    HSpace(getW(30))
                                    Text(
                                        it.title,
                                        style = TextStyle(
                                            color = contentTitleColor,
                                            fontSize = getSpa(28),
                                            fontWeight = FontWeight(600)
                                        ),
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                    HSpace(getW(20))
                                    Text(
                                        "${it.readerCount}人已看过",
                                        style = TextStyle(
                                            color = secondaryColor,
                                            fontSize = getSpa(24)
                                        )
                                    )

                                }
                            }
                        }
                    }
                }
                // Footer below the article section, inside the body card. It shows the app name
                // and the filing number centered in grey.
                Column(
                    Modifier
                        .padding(top = getW(20), bottom = getW(30)),
                    verticalArrangement = Arrangement.Top
                ) {
                    // The app-name line delegates its click to IndexPageIcpFirstClick.
                    Text(
                        "APP名称：示例应用",
                        Modifier
                            .fillMaxWidth()
                            .clickable(onClick = IndexPageIcpFirstClick),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = Color(0xFF999999),
                            fontSize = getSpa(24),
                            fontWeight = FontWeight(400),
                            lineHeight =getSpa(34),
                        )
                    )
                    HSpace(getW(10))
                    Text(
                        "APP备案号：京ICP备00000000号-00A",
                        Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The filing-number line opens a fixed site inside the in-app
                                // WebV2Page rather than handing it to another app.
                                App.gvm().router()?.nav(WebV2PageDestination("https://beian.miit.gov.cn/"))
                            },
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = Color(0xFF999999),
                            fontSize = getSpa(24),
                            fontWeight = FontWeight(400),
                            lineHeight = getSpa(34),
                        )
                    )
                }
            }

        }
        // Aligned to the top center of the outer Box. It moves down with the pull offset, and it
        // uses the default indicator color rather than a themed one.
        PullToRefreshContainer(
            state = state,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .graphicsLayer {
                    translationY = state.verticalOffset
                },
            indicator = { pullState ->
                PullToRefreshDefaults.Indicator(state = pullState)
            },
        )
    }
    // While vm.showDialog is true, the permission explanation dialog is drawn over the page, after
    // the Box, so it sits above all page content.
    if (vm.showDialog.value) {
        DialogSimpleTop(
            "相册及相机权限使用说明",
            "示例应用需要申请摄像头拍摄及相册权限，以便于您能正常扫描关联渠道二维码，识别您的相应二维码照片，以实现后续功能服务。",
        )
    }
}

/**
 * Draws one top action as an icon above a white label. The click handler matches text against
 * fixed titles, so renaming a title in IndexVm changes which branch runs. link is used only as a
 * navigation target or as toast text, and onScan runs only for the scan title.
 */
@Composable
fun IndexTopItem(
    text: String,
    @DrawableRes icon: Int,
    link: String,
    modifier: Modifier,
    onScan: () -> Unit
) {
    Column(
        modifier.clickable(onClick = remember(text, link, onScan) {
            onClick@{
                // The two titles here only report an event through sensors and then continue to
                // the routing branches below.
                if (text == "文献解读") {
                    sensors("\$WebClick","button_literature_interpretation","app_jk_home_index",HomeTab.INDEX.type)
                }else if(text == "实验方案设计"){
                    sensors("\$WebClick","button_trial_design","app_jk_home_index",HomeTab.INDEX.type)
                }else if(text == "医学工具"){
                    // This title reports two events, then sets indexToolsDialog to true.
                    sensors("\$WebClick","button_medical_tools","app_jk_home_index",HomeTab.INDEX.type)
                    sensors("PopupTrack","h5_pop_jk_medical_tools_bottom_popup_show","app_jk_home_index",HomeTab.INDEX.type)
                    App.gvm().indexToolsDialog.value = true
                    // return@onClick leaves the handler at this point, so this title never reaches
                    // the scan, navigation or toast branches.
                    return@onClick
                }
                // The title must match exactly to start scanning; the link is not read in this
                // branch.
                if (text == "扫一扫") {
                    onScan()
                } else if (link.startsWith("http")) {
                    App.gvm().router()
                        ?.nav(WebV2PageDestination(link), isReplaceCurrent = true)
                } else {
                    // Any other link string is itself shown as the toast text.
                    App.gvm().toast(link)
                }
            }
        }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is a drawable resource id loaded through rememberAsyncImagePainter and drawn at
        // a fixed square size.
        Image(
            rememberAsyncImagePainter(icon), null,
            Modifier.size(getW(50)),
            contentScale = ContentScale.FillWidth
        )
        HSpace(getW(10))
        Text(
            text,
            style = TextStyle(
                color = Color.White,
                fontSize = getSpa(26)
            ),
        )

    }
}
