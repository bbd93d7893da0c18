/*
 * Builds the second home index screen as a scrolling Compose column. It shows a logo, a banner
 * carousel, a function grid, promotional images in alternating wide and narrow pairs,
 * thematic-center icons, a two-column article list and a footer. Each middle section appears only
 * when its IndexVm data is non-empty or non-null. Data is loaded once on first composition and
 * reloaded by pull-to-refresh. A separate effect reports to sensorsHome whenever the index tab
 * becomes current. Scanning is gated by vm.prevScan and launches CustomCaptureActivity, and the
 * returned SCAN_RESULT text is forwarded through handleScanResult to vm.gvm.qrCode with no
 * filtering in this file.
 */
package com.evrovo.qsdoctor.feature.index

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.CustomCaptureActivity
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.theme.secondaryColor
import com.evrovo.qsdoctor.utils.sensorsHome
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.valOrEmpty
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.CircleImage
import com.evrovo.qsdoctor.widgets.DialogSimpleTop
import com.evrovo.qsdoctor.widgets.GridMenuFinalV2
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.ImageCarousel
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground
import kotlinx.coroutines.launch

// 下拉刷新的指示器
internal val indexPage2Indicator: @Composable (PullToRefreshState) -> Unit =
    { pullRefreshState ->
        PullToRefreshDefaults.Indicator(
            state = pullRefreshState,
            color = primaryColor,
        )
    }

/**
 * Reads the scan state at the moment it is called and forwards it to vm.gvm.qrCode, applying
 * valOrEmpty to the possibly null value. It is a suspend function, so it must be called from a
 * coroutine, as the launcher callback does.
 */
suspend fun handleScanResult(vm: IndexVm, scanResult: MutableState<String?>) {
    // 扫码结果通过 scanResult 状态传递到这里
    vm.gvm.qrCode(scanResult.value.valOrEmpty())
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IndexPage2(
    paddingValues: PaddingValues,
    vm: IndexVm = hiltViewModel()
) {

    val pullRefreshState = rememberPullToRefreshState()
    val context = LocalContext.current
    // The composable must be hosted by an Activity context, because this cast throws
    // ClassCastException for any other Context.
    val activity = (context as Activity)
    val rememberCoroutineScope = rememberCoroutineScope()

    val scanResult = remember { mutableStateOf<String?>(null) }
    // The result callback acts only on RESULT_OK. A cancelled scan leaves scanResult as it was and
    // does not call qrCode.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val qrCodeResult = data?.getStringExtra("SCAN_RESULT")
            // The state is written before the coroutine starts, so handleScanResult reads this
            // scan's text. A result without the extra stores null.
            scanResult.value = qrCodeResult

            rememberCoroutineScope.launch {
                handleScanResult(vm, scanResult)
            }

        }
    }


    // A Unit key runs this once each time IndexPage2 enters composition, so returning after the
    // page has left composition loads the data again.
    LaunchedEffect(key1 = Unit) {
        vm.loadIndexV2Data()
    }

    // Restarts on every change of isRefreshing. On a pull, the content center, the articles and
    // loadIndexDataV2Async run in that order, and endRefresh follows after they return. The
    // refresh reloads through loadIndexDataV2Async rather than the loadIndexV2Data used on first
    // composition.
    LaunchedEffect(key1 = pullRefreshState.isRefreshing) {
        if (pullRefreshState.isRefreshing) {
            vm.run {
                getContentCenterList()
                getWorkTaskArticle()
                loadIndexDataV2Async()
            }
            pullRefreshState.endRefresh()
        }
    }

    // Re-keyed on the current tab index, so the effect runs on every tab switch. It reports
    // through sensorsHome only when that index equals the index tab's order.
    LaunchedEffect(key1 = App.gvm().currentHomeTabIndex.value) {
        if (App.gvm().currentHomeTabIndex.value == HomeTab.INDEX.order) {
            App.gvm().currentHomeTabIndex.value.sensorsHome()
        }
    }

    StatusBarAutoReset("IndexPage2", true, isDarkNavigationBar = false)

    // White background with a nested scroll connection, so overscroll at the top of the inner
    // column drives the pull-to-refresh state.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .nestedScroll(pullRefreshState.nestedScrollConnection)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {

            HSpace(w = 25.w)

            Image(
                modifier = Modifier
                    .size(width = 214.w, height = 44.w)
                    .align(alignment = Alignment.CenterHorizontally),
                painter = painterResource(id = R.mipmap.icon_index_top_logo_new),
                contentDescription = null
            )


            // The carousel and its spacer are drawn only when banners is non-empty. Missing image
            // URLs become empty strings, so the URL list stays the same length as banners.
            if (vm.banners.isNotEmpty()) {
                HSpace(w = 25.w)
                ImageCarousel(
                    modifier = Modifier
                        .height(220.w)
                        .padding(horizontal = 30.w)
                        .fillMaxWidth(),
                    imgUrls = vm.banners.map { it.imgUrl ?: "" },
                    onClick = { index ->
                        App.gvm().clickIndexAndTools(
                            url = vm.banners[index].jumpUrl ?: "",
                            isNeedLogin = vm.banners[index].loginVerification == "1"
                        )
                    }
                )
            }

            // The first four funcs go to items1 and the rest to items2. For example, 6 entries
            // split 4 and 2, and 3 entries give an empty items2.
            if (vm.funcs.isNotEmpty()) {
                HSpace(w = 45.w)
                GridMenuFinalV2(
                    items1 = vm.funcs.take(4),
                    items2 = vm.funcs.drop(4),
                ) {
                    // The scanner intent is launched only if prevScan invokes this callback.
                    vm.prevScan(activity = activity) {
                        // 跳转到二维码扫描页面
                        val scanIntent = Intent(context, CustomCaptureActivity::class.java)
                        launcher.launch(scanIntent)
                    }
                }
            }

            if (vm.showPics.isNotEmpty()) {
                HSpace(w = 45.w)

                // Pictures are paired into rows with 25-unit gaps between rows. For example, 5
                // pictures give rows of [p1,p2], [p3,p4] and [p5].
                vm.showPics.chunked(2).forEachIndexed { index, it ->
                    if (index > 0) {
                        HSpace(w = 25.w)
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 30.w)
                    ) {
                        // Even rows put the wide image first and odd rows put it second. Row 0 is
                        // 451 then 214, row 1 is 214 then 451, and row 2 is 451 again.
                        val w1 = if (index % 2 == 0) 451.w else 214.w
                        val w2 = if (index % 2 == 0) 214.w else 451.w
                        NetImage(
                            modifier = Modifier
                                .size(
                                    width = w1,
                                    height = 335.w
                                )
                                .clickable {
                                    // first() is always present, since chunked never produces an
                                    // empty row.
                                    App.gvm().clickIndexAndTools(
                                        url = it.first().jumpUrl ?: "",
                                        isNeedLogin = it.first().loginVerification == "1"
                                    )
                                },
                            url = it.first().imgUrl ?: ""
                        )
                        WSpace(w = 10.w)
                        // In a two-picture row, last() is the second picture. A single-picture row
                        // gets a Spacer instead, so the lone image keeps its wide or narrow size.
                        if (it.size > 1) {
                            NetImage(
                                modifier = Modifier
                                    .size(
                                        width = w2,
                                        height = 335.w
                                    )
                                    .clickable {
                                        App.gvm().clickIndexAndTools(
                                            url = it.last().jumpUrl ?: "",
                                            isNeedLogin = it.last().loginVerification == "1"
                                        )
                                    },
                                url = it.last().imgUrl ?: ""
                            )
                        } else {
                            Spacer(
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }

            HSpace(w = 30.w)

            // Inside run, datas refers to the content center object. The section, heading
            // included, is drawn whenever contentCenterData is non-null.
            vm.contentCenterData.value?.run {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xffF4F5F7))
                ) {
                    HSpace(w = 30.w)
                    Row(
                        modifier = Modifier
                            .padding(
                                horizontal = 30.w,
                            )
                            .padding(top = 10.w),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Text(
                            text = "科普专题中心",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = 36.spa,
                                fontWeight = FontWeight(600)
                            )
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        Text(
                            modifier = Modifier.clickable(onClick = OpenThematicCenter),
                            text = "全部中心",
                            style = TextStyle(
                                color = secondaryColor,
                                fontSize = 26.spa
                            )
                        )

                        WSpace(w = 10.w)
                        Image(
                            modifier = Modifier
                                .width(10.w)
                                .height(18.w),
                            contentScale = ContentScale.FillWidth,
                            painter = painterResource(id = R.mipmap.duoer_item_arr_right),
                            contentDescription = null
                        )
                    }

                    // White rounded card inset from the grey section background. Its rows are 30
                    // units apart.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 30.w)
                            .padding(top = 20.w)
                            .roundedBackground(Color.White)
                            .padding(
                                horizontal = 10.w,
                                vertical = 34.w
                            )
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(30.w)
                    ) {

                        // In 1..5 - it.size, the subtraction binds tighter than the range. For
                        // example, a row of 3 builds 1..2, adds two nulls, and ends with five
                        // cells so the columns stay aligned.
                        datas?.chunked(5)
                            ?.map {
                                if (it.size != 5)
                                    it.plus(
                                        (1..5 - it.size).map { null }
                                    ) else {
                                    it
                                }
                            }?.forEach {
                                // Zero spacing; the equal weights alone split each row into five
                                // columns.
                                Row(horizontalArrangement = Arrangement.spacedBy(0.w)) {
                                    it.forEach { item ->
                                        Column(
                                            modifier = Modifier
                                                .weight(1f)
                                                .clickable {
                                                    // Null padding cells skip this block, so their
                                                    // clicks do nothing. A real item navigates only when
                                                    // it has a jumpUrl and router() is non-null.
                                                    item?.apply {
                                                        if (jumpUrl != null) {
                                                            App.gvm()
                                                                .router()
                                                                ?.nav(
                                                                    WebV2PageDestination(jumpUrl)
                                                                )
                                                        }
                                                    }
                                                },
                                            horizontalAlignment = Alignment.CenterHorizontally
                                        ) {
                                            // Null cells draw a CircleImage with an empty URL and
                                            // an empty one-line label, which keeps the grid height
                                            // uniform.
                                            CircleImage(w = 80.w, url = item?.homeIcon ?: "")
                                            HSpace(w = 10.w)
                                            Text(
                                                modifier = Modifier,
                                                text = item?.forShort ?: "",
                                                style = TextStyle(
                                                    color = contentTitleColor,
                                                    fontSize = 20.spa
                                                ),
                                                overflow = TextOverflow.Ellipsis,
                                                maxLines = 1,
                                            )
                                        }
                                    }
                                }
                            }
                    }
                }
            }

            // Drawn whenever articleData is non-null. Inside run, datas is the article list, and a
            // null list is replaced with an empty list before it is split.
            vm.articleData.value?.run {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xffF4F5F7))
                ) {
                    HSpace(w = 30.w)
                    Row(
                        modifier = Modifier
                            .padding(
                                horizontal = 30.w,
                            )
                            .padding(top = 10.w),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Text(
                            text = "科普文章",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = 36.spa,
                                fontWeight = FontWeight(600)
                            )
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        Text(
                            modifier = Modifier.clickable(onClick = OpenScienceArticles),
                            text = "查看更多",
                            style = TextStyle(
                                color = secondaryColor,
                                fontSize = 26.spa
                            )
                        )

                        WSpace(w = 10.w)
                        Image(
                            modifier = Modifier
                                .width(10.w)
                                .height(18.w),
                            contentScale = ContentScale.FillWidth,
                            painter = painterResource(id = R.mipmap.duoer_item_arr_right),
                            contentDescription = null
                        )
                    }


                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 30.w)
                            .padding(top = 20.w),
                        horizontalArrangement = Arrangement.spacedBy(18.w),
                    ) {

                        // Destructures the pair from splitListByIndex into the left and right
                        // columns. Each column is laid out independently, so card heights on the
                        // two sides need not match.
                        val (left, right) = vm.splitListByIndex(datas ?: emptyList())

                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(20.w)
                        ) {
                            // Each card navigates only when jumpUrl is non-null, and it is skipped
                            // when router() returns null.
                            left.forEach {
                                Column(
                                    modifier = Modifier
                                        .roundedBackground(Color.White)
                                        .padding(24.w)
                                        .clickable {
                                            if (it.jumpUrl != null) {
                                                App.gvm()
                                                    .router()
                                                    ?.nav(
                                                        WebV2PageDestination(it.jumpUrl)
                                                    )
                                            }
                                        }
                                ) {

                                    NetImage(
                                        modifier = Modifier
                                            .height(162.w)
                                            .width(288.w)
                                            .clip(RoundedCornerShape(8.w)),
                                        url = it.coverImage,
                                        scale = ContentScale.FillBounds
                                    )
                                    HSpace(w = 30.w)
                                    Text(
                                        text = it.title,
                                        style = TextStyle(
                                            color = contentTitleColor,
                                            fontSize = 28.spa,
                                            fontWeight = FontWeight(600)
                                        ),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                    HSpace(w = 20.w)
                                    Text(
                                        text = "${it.readerCount}人已看过",
                                        style = TextStyle(
                                            color = secondaryColor,
                                            fontSize = 24.spa
                                        )
                                    )
                                }
                            }
                        }
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(20.w)
                        ) {
                            right.forEach {
                                Column(
                                    modifier = Modifier
                                        .roundedBackground(Color.White)
                                        .padding(24.w)
                                        .clickable {
                                            if (it.jumpUrl != null) {
                                                App.gvm()
                                                    .router()
                                                    ?.nav(
                                                        WebV2PageDestination(it.jumpUrl)
                                                    )
                                            }
                                        }
                                ) {

                                    // Same card as on the left, except that the cover also paints
                                    // a white background under the image.
                                    NetImage(
                                        modifier = Modifier
                                            .height(162.w)
                                            .width(288.w)
                                            .clip(RoundedCornerShape(8.w))
                                            .background(Color.White),
                                        url = it.coverImage,
                                        scale = ContentScale.FillBounds
                                    )
                                    HSpace(w = 30.w)
                                    Text(
                                        text = it.title,
                                        style = TextStyle(
                                            color = contentTitleColor,
                                            fontSize = 28.spa,
                                            fontWeight = FontWeight(600)
                                        ),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                    HSpace(w = 20.w)
                                    Text(
                                        text = "${it.readerCount}人已看过",
                                        style = TextStyle(
                                            color = secondaryColor,
                                            fontSize = 24.spa
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Footer on the grey background. Both lines delegate their clicks to the
            // OpenBeianRecord handler objects.
            Column(
                modifier = Modifier
                    .background(Color(0xffF4F5F7))
                    .padding(top = 20.w, bottom = 30.w)
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = OpenBeianRecordFirst),
                    text = "APP名称：医路轻松",
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color(0xff999999),
                        fontSize = 24.spa,
                        fontWeight = FontWeight(400),
                        lineHeight = 34.spa
                    )
                )
                HSpace(w = 10.w)
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = OpenBeianRecordSecond),
                    text = "APP备案号：京ICP备20000161号-11A",
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color(0xff999999),
                        fontSize = 24.spa,
                        fontWeight = FontWeight(400),
                        lineHeight = 34.spa
                    )
                )
            }
        }
        // Uses indexPage2Indicator, so the spinner is drawn in primaryColor.
        PullToRefreshContainer(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .graphicsLayer {
                    // The container is moved down by the pull offset and draws the page's refresh
                    // indicator.
                    translationY = pullRefreshState.verticalOffset
                },
            state = pullRefreshState,
            indicator = indexPage2Indicator
        )
    }

    // While vm.showDialog is true, the camera and album permission explanation is drawn above the
    // whole page.
    if (vm.showDialog.value) {
        DialogSimpleTop(
            title = "相册及相机权限使用说明",
            msg = "医路轻松需要申请摄像头拍摄及相册权限，以便于您能正常扫描关联渠道二维码，识别您的相应二维码照片，以实现后续功能服务。"
        )
    }
}
