package com.evrovo.qsdoctor.feature.workbench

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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.base.BaseViewState
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.repo.remote.model.ClassificationData
import com.evrovo.qsdoctor.repo.remote.model.HomepageConfig
import com.evrovo.qsdoctor.repo.remote.model.JiFenResp
import com.evrovo.qsdoctor.repo.remote.model.ProjectLearningRecordItem
import com.evrovo.qsdoctor.repo.remote.model.UserTodosData
import com.evrovo.qsdoctor.repo.remote.model.stateReason
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.router.RouterProvider
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.contentTipColor
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.contentTitleJFBGColor
import com.evrovo.qsdoctor.theme.contentTitleJFColor
import com.evrovo.qsdoctor.theme.homeTopColor
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.W
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.removeLineBreaks
import com.evrovo.qsdoctor.utils.sensorsHome
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.stripHtmlTags
import com.evrovo.qsdoctor.utils.toComposeColor
import com.evrovo.qsdoctor.utils.valOrEmpty
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.CategorySelectionScreen
import com.evrovo.qsdoctor.widgets.CircleImage
import com.evrovo.qsdoctor.widgets.DialogRouter2Simple
import com.evrovo.qsdoctor.widgets.DialogSimple
import com.evrovo.qsdoctor.widgets.HDivider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.LoadingDialog
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.NetImageV2
import com.evrovo.qsdoctor.widgets.PrimaryButton
import com.evrovo.qsdoctor.widgets.TabBar
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground
import com.evrovo.qsdoctor.widgets.visible

// Workbench screen: loads the task icons, todos, points and learning records, supports
// pull-to-refresh and shows the todo modal and the follow-category sheet.
@Composable
fun WorkPage(paddingValues: PaddingValues, vm: WorkVm = hiltViewModel()) {
    // Collected as Compose state, so each new uiState value recomposes the page; its only use here
    // is the comparison with BaseViewState.Loading that drives the loading dialog at the end of
    // the outer Box.
    val state by vm.uiState.collectAsState()

    // Kept as a State instead of being delegated with by, so the user info is read later through
    // userState.value where the check reason card is built; it comes from the app-wide view model,
    // not from WorkVm.
    val userState = App.gvm().userInfo.collectAsState()
    // Login flag; together with the homepage config it decides whether the points bar and the
    // strip behind the icon card are drawn.
    val hasLogin by vm.gvm.hasLogin.collectAsState()

    // Its nestedScrollConnection is attached to the outer Box below, so a drag past the top of the
    // scrolling content is what sets isRefreshing.
    val pullRefreshState = rememberPullToRefreshState()
    // Keyed on isRefreshing, so the effect restarts each time the flag changes; the body runs only
    // on the switch to true, and the restart caused by endRefresh setting it back to false finds
    // the flag false and does nothing.
    LaunchedEffect(pullRefreshState.isRefreshing) {
        if (pullRefreshState.isRefreshing) {
            // Reloads the same four data sets that the entry effects below load, one after the
            // other, before the indicator is dismissed.
            vm.loadWorkTaskIconList()
            vm.loadTodos()
            vm.getJiFen()
            vm.loadUserProjectLearningRecordPage()

            // Must come after the reloads; without it isRefreshing stays true and the indicator
            // stays on screen.
            pullRefreshState.endRefresh()
        }
    }

    // Unit never changes, so this runs once when WorkPage enters composition; the to-dos are
    // loaded in this separate coroutine, so their request does not wait for the loads in the next
    // effect.
    LaunchedEffect(Unit) {
        vm.loadTodos()

    // Debug trace marking that this entry effect reached its end.
    LOG.d("WorkPage", "LaunchedEffect!!!! Q")
    }

    // Second entry effect, also run once: it refreshes user info and loads the icons, points and
    // learning records, with the loading dialog wrapped around those loads only on a first fill.
    LaunchedEffect(Unit) {
        // The loading dialog is started only while no task icons are held; when the list is
        // already filled the reloads run behind the existing content.
        if (vm.workTaskList.isEmpty()) {
            vm.startLoading()
        }
        // Refreshes the app-wide user info that feeds userState above and therefore the check
        // reason card.
        App.gvm().refreshUserInfo()
        // The icon list loaded here also decides whether the whole content column is shown,
        // through the visible modifier below.
        vm.loadWorkTaskIconList()

        vm.getJiFen()
        vm.loadUserProjectLearningRecordPage()

        // Called on both paths, whether or not startLoading ran above.
        vm.stopLoading()

        LOG.d("WorkPage", "LaunchedEffect!!!!")
    }

    // The key is the tab index, so this re-runs when the tab changes. The tab is reported only if
    // the work tab is current when the effect runs.
    LaunchedEffect(App.gvm().currentHomeTabIndex.value) {
        if (App.gvm().currentHomeTabIndex.value == HomeTab.WORK.order) {
            // Passes the current index, which inside this branch is HomeTab.WORK.order.
            sensorsHome(App.gvm().currentHomeTabIndex.value)
        }
    }

    // Outer Box layers three things: the scrolling page, the pull-to-refresh indicator pinned to
    // its top, and the loading dialog; its nested scroll connection receives the scroll that the
    // inner verticalScroll does not consume.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(pullRefreshState.nestedScrollConnection)
    ) {
        // Box places both the header image and the content Column at its top-start corner, so the
        // Column is drawn over the image instead of below it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            //背景图片
            Box(modifier = Modifier.height(getW(460))) {
                // FillWidth scales the image to the Box width while keeping its aspect ratio; any
                // part taller than the fixed getW(460) height is cut off at the image bounds.
                Image(
                    painter = painterResource(R.mipmap.icon_work_top_bg),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                )
            }

            // The config is cast to a nullable HomepageConfig; a null config, a points value other
            // than the exact string "true", or a logged-out user each hide the points bar.
            val homepageConfig = vm.gvm.homepageConfig.value as HomepageConfig?
            val isShowJiFenContainer = homepageConfig?.points == "true" && hasLogin
            // Every content section lives in this Column, and the visible modifier gets whether
            // any task icons are loaded, so all sections follow that one list.
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .visible(vm.workTaskList.isNotEmpty()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TopArea()

                // BottomCenter alignment stacks the points strip under the bottom edge of the icon
                // card, which is drawn after it and so on top; the strip shows through the card's
                // rounded lower corners and joins the card to the points bar below.
                Box(
                    modifier = Modifier.padding(
                        start = getW(30),
                        top = getW(30),
                        end = getW(30),
                        bottom = 0.dp
                    ),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    if (isShowJiFenContainer) {
                        // The strip is only getW(16) high and only drawn with the points bar, so
                        // without the bar the card keeps its plain rounded bottom.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(getW(16))
                                .background(contentTitleJFBGColor)
                        )
                    }

                    Column(
                        modifier = Modifier
                            .roundedBackground()
                            .fillMaxWidth()
                            .padding(getW(30)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Splits the icons into rows of five: 12 icons give rows of 5, 5 and 2,
                        // and a getW(26) gap is placed above every row except the first.
                        vm.workTaskList.chunked(5).forEachIndexed { index, row ->
                            if (index != 0)
                                HSpace(getW(26))

                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Each icon gets weight 1f, so the five slots of a row share its
                                // width equally.
                                row.forEach { work ->
                                    WorkTaskItem(
                                        modifier = Modifier
                                            .weight(1f)
                                            .clickable {
                                                // The icon's jumpURL goes to appBaseRouterTask, the
                                                // same handler the to-do buttons use.
                                                vm.appBaseRouterTask(work.jumpURL)
                                            },
                                        name = work.name,
                                        iconImg = work.iconImg,
                                        redDot = work.redDot ?: ""
                                    )
                                }
                                // Pads a short row with empty weighted boxes so its icons keep the
                                // width and column position of a full row: a row of 2 adds 3
                                // boxes, a row of 5 adds none.
                                for (index in 0 until 5 - row.size) {
                                    Box(Modifier.weight(1f))
                                }
                            }
                        }
                    }
                }


                // The points bar is drawn directly under the icon card, only when
                // isShowJiFenContainer holds.
                if (isShowJiFenContainer) {
                    // Only the bottom corners are rounded; the square top meets the strip drawn
                    // behind the card above.
                    val bottomShape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = getW(16),
                        bottomStart = getW(16)
                    )

                    // Modifier order matters here: the first padding is applied before clip and
                    // background, so it stays a transparent margin, the second padding lies inside
                    // the colored area, and clickable comes last, so the touch area is the inner
                    // content box.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = getW(30), vertical = getW(0))
                            .clip(bottomShape)
                            .background(contentTitleJFBGColor)
                            .fillMaxWidth()
                            .padding(horizontal = getW(30), vertical = getW(26))
                            .clickable {
                                // Navigates through the view model's router to a fixed web page;
                                // unlike the modal further down, nav is called here without a null
                                // check on the router.
                                vm.router().nav(WebV2PageDestination("https://app.example/integral"))
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        Image(
                            painter = painterResource(R.mipmap.icon_jifen),
                            contentDescription = null,
                            modifier = Modifier.size(getW(32))
                        )
                        WSpace(getW(12))
                        // Fixed label text, drawn in the same color and size as the total on the
                        // right.
                        Text(
                            text = "任务积分",
                            style = TextStyle(
                                color = contentTitleJFColor,
                                fontSize = getSpa(28),
                                fontWeight = FontWeight.Bold
                            ),
                        )
                        // Weighted spacer pushes the total and the arrow to the right end of the
                        // bar.
                        Spacer(modifier = Modifier.weight(1f))

                        // Falls back to 0 when no points response is loaded yet or its totalMoney
                        // is null.
                        val jiFenTotalMoney =
                            (vm.jiFenData.value as JiFenResp?)?.totalMoney ?: 0L
                        // Long division by 100 drops the remainder: a totalMoney of 12345 shows as
                        // 123, and any value below 100 shows as 0.
                        Text(
                            text = "${jiFenTotalMoney / 100}",
                            style = TextStyle(
                                color = contentTitleJFColor,
                                fontSize = getSpa(28),
                                fontWeight = FontWeight.Bold
                            ),
                        )
                        WSpace(getW(12))

                        // The arrow centers itself vertically, while the row's other children keep
                        // the row's top alignment.
                        Image(
                            painter = painterResource(R.mipmap.icon_jifen_arr),
                            contentDescription = null,
                            modifier = Modifier
                                .width(getW(11))
                                .height(getW(20))
                                .align(Alignment.CenterVertically)
                        )
                    }
                }

                // stateReason() is called on the current user info; a null user or a null result
                // skips the card, and any result is passed to CheckReason as the array of strings
                // it expects.
                userState.value
                    ?.stateReason()
                    ?.let {
                        CheckReason(
                            modifier = Modifier
                                .padding(horizontal = getW(30))
                                .padding(top = getW(20)),
                            infos = it
                        )
                    }


                // Passes the list and the count separately; the callback routes an item's
                // targetLink through appBaseRouterTask, just like the icons above.
                TodoArea(vm.todoList, vm.todoNumber.intValue) {
                    vm.appBaseRouterTask(it.targetLink)
                }

                HSpace(getW(30))


                // Last section of the column; LearningRecord draws nothing for an empty list.
                LearningRecord(vm.userProjectLearningRecordList)

            }

        }
        // The indicator sits outside the scrolling Box, so it stays at the top of the screen while
        // the content scrolls.
        PullToRefreshContainer(
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .graphicsLayer {
                    // verticalOffset is read inside the graphicsLayer block, so its changes during
                    // a drag update the layer without recomposing the page.
                    translationY = pullRefreshState.verticalOffset
                },
        )
        // The dialog is shown exactly while uiState equals BaseViewState.Loading.
        LoadingDialog(state == BaseViewState.Loading)
    }


    // Read once for the null check; the branch test below reads modalInfo again, and both dialogs
    // are built from this value.
    val modal = vm.modalInfo.value
    modal?.let {
        // A modalType of 1 gets a two-button dialog that can open a web page; any other type,
        // including null, gets a one-button notice.
        if (vm.modalInfo.value?.modalType == 1L) {
            // Each <br/> in the content becomes a newline before display; both buttons set
            // modalInfo to null, and that null is what removes the dialog on the next
            // recomposition.
            DialogRouter2Simple(
                it.title,
                it.content.replace("<br/>", "\n"),
                null,
                "去领取",
                "取消",
                {
                    vm.modalInfo.value = null
                },
                {
                    // router() is called with ?., so without a router the navigation is skipped,
                    // and the modal is still cleared on the next line.
                    vm.gvm.router()?.nav(WebV2PageDestination("https://app.example/pendingTasks"))
                    vm.modalInfo.value = null
                },
            )
        } else {
            // Title and content are joined by one space in a single message; here <br/> tags are
            // not replaced.
            DialogSimple(
                "${it.title} ${it.content}",
                "知道了",
                {
                    vm.modalInfo.value = null
                }
            )
        }
    }

    // The sheet shows while showFollowSheet is true; the more link in Classification sets it, and
    // a tag click in the sheet clears it.
    if (vm.showFollowSheet.value) {
        val classifications = vm.classification
        // defaultFlag values 1 and 2 both count as selected and 0 as unselected; a class with any
        // other flag is in neither list.
        val selectedClass = classifications.filter { i -> i.defaultFlag == 1L || i.defaultFlag == 2L }
        val unselectedClass = classifications.filter { i -> i.defaultFlag == 0L }
        // Publishing appends the picked tag to a copy of the selected list and saves the ids of
        // the result; plus does not check for duplicates, so a tag already selected is appended
        // again. Reordering saves the list the sheet hands back as is.
        CategorySelectionScreen(
            selectedTags = selectedClass,
            unselectedTags = unselectedClass,
            onTagClick = { vm.showFollowSheet.value = false },
            onPublishClick = { tag ->
                selectedClass.toList().plus(tag).map{ i-> i.id }.let{ vm.saveMyFollow(it)}
            },
            colorProvide = { },
            changeOrderTags = {orderTags->
                vm.saveMyFollow(orderTags)
            }
        )
    }
}

// Learning record section of the workbench page: lists project learning items
// with their titles, status labels and cover images.
@Composable
fun LearningRecord(list: List<ProjectLearningRecordItem>) {
    // An empty list emits nothing, so the title row and the spacing around the card go with it.
    if (list.isNotEmpty()) {
        Column(
            modifier = Modifier
                .padding(horizontal = 30.w),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "项目须知学习",
                    style = TextStyle(
                        color = contentTitleColor,
                        fontSize = 36.spa,
                        fontWeight = FontWeight.Bold,
                    )
                )
                // Weighted spacer pushes the all link to the right; its click is handled by
                // LearningRecordClick.
                Spacer(modifier = Modifier.weight(1f))
                //全部按钮
                Text(
                    modifier = Modifier
                        .padding(horizontal = 18.w, vertical = 2.w)
                        .clickable(onClick = {
                            LearningRecordClick()
                        }),
                    text = "全部",
                    style = TextStyle(
                        color = homeTopColor,
                        fontSize = 30.spa,
                        fontWeight = FontWeight.Medium,
                    )
                )
            }
            HSpace(30.w)
            // Rounded card holding the records; its horizontal padding also insets the dividers
            // between rows.
            Column(
                modifier = Modifier
                    .roundedBackground()
                    .padding(horizontal = 30.w),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Dividers go only between items, never before the first.
                list.forEachIndexed { index, item ->
                    if (index != 0)HDivider(modifier = Modifier.padding(horizontal = 0.w))
                    // The fixed row height, less its vertical padding, bounds both the text column
                    // and the cover image; a tap on the row opens the detail web page with item.id
                    // concatenated onto the query string.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(240.w)
                            .padding(vertical = 30.w)
                            .clickable(
                                onClick = {
                                    App.gvm().router()?.nav(
                                        WebV2PageDestination(
                                            url = "https://app.example/project-study/detail?id=" + item.id
                                        )
                                    )
                                }
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 文章标题
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(top = 10.w),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // A null lessonTitle shows as an empty string, and long titles are cut
                            // to two lines with an ellipsis.
                            Text(
                                text = item.lessonTitle ?: "",
                                style = TextStyle(
                                    color = contentTitleColor,
                                    fontSize = 32.spa,
                                ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                            // Inside the fixed-height column this spacer pushes the status badge
                            // to the bottom, below a title of one or two lines.
                            Spacer(modifier = Modifier.weight(1f))
                            // learningStatus 0 and 1 each have their own label; every other value,
                            // unexpected ones included, gets the third label.
                            val t = when (item.learningStatus) {
                                0 -> {
                                    "待学习"
                                }

                                1 -> {
                                    "学习中"
                                }

                                else -> {
                                    "已完成"
                                }
                            }
                            //状态
                            Text(
                                modifier = Modifier
                                    .roundedBackground(
                                        color = Color(
                                            when (item.learningStatus) {
                                                // The badge color follows the same three branches as
                                                // the label text above, so the two when blocks have
                                                // to change together.
                                                0 -> {
                                                    0xFFEC808D
                                                }

                                                1 -> {
                                                    0xFFFE9A23
                                                }

                                                else -> {
                                                    0xFF70B606
                                                }
                                            }
                                        ),
                                        radius = 8.w
                                    )
                                    .padding(horizontal = 12.w, vertical = 4.w),
                                text = t,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 26.spa,
                                    fontWeight = FontWeight.Bold,
                                )
                            )
                        }
                        // Gap between the text column and the cover; the cover keeps a fixed size
                        // while the text column takes the rest of the width.
                        WSpace(10.w)

                        //图片
                        NetImage(
                            item.lessonCoverUrl ?: "",
                            modifier = Modifier
                                .size(width = 240.w, height = 160.w)
                                .clip(RoundedCornerShape(10.w))
                        )
                    }
                }
            }
            // Bottom spacing that separates this section from whatever follows.
            HSpace(30.w)
        }
    }
}

// Classification area of the work page: the tab bar with its "more" link,
// then the list of class items or an empty placeholder.
@Composable
fun Classification(vm: WorkVm) {
    // Section is passed to the visible modifier together with whether any classifications are
    // loaded.
    Column(
        modifier = Modifier
            .padding(horizontal = getW(30))
            .visible(vm.classification.isNotEmpty()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tab names come from the same defaultFlag 1 or 2 filter as the selected list in
            // WorkPage's sheet, so the positions TabBar works with are positions in that filtered
            // list rather than in vm.classification.
            TabBar(
                modifier = Modifier.weight(1f),
                width = getW(60),
                activeIndex = vm.currentClassIndex.intValue,
                contents = vm.classification
                    .filter { it.defaultFlag == 1L || it.defaultFlag == 2L }
                    .map { it.name },
                onClickTab = {
                    vm.changeClass(it)
                }
            )
            WSpace(getW(20))
            // The more link only sets showFollowSheet; the sheet itself is built at the end of
            // WorkPage.
            Text(
                text = "更多 >",
                style = TextStyle(
                    color = primaryColor,
                    fontSize = getSpa(24)
                ),
                modifier = Modifier.clickable(
                    onClick = {
                        vm.showFollowSheet.value = true
                    }
                )
            )
        }
        HSpace(getW(22))
        Column(
            modifier = Modifier
                .roundedBackground()
                .padding(all = getW(30)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty content list shows a fixed-height placeholder with an image and a no-data
            // text instead of items.
            if (vm.classificationContentList.isEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(getW(418)),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    NetImage(
                        url = "https://cdn.example/static/img-empty.40b101af.png",
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier.width(getW(351))
                    )
                    HSpace(getW(30))
                    Text(
                        text = "暂无数据",
                        style = TextStyle(
                            color = contentTipColor,
                            fontSize = getSpa(28)
                        )
                    )
                }
            } else {
                // Each item is wrapped in its own Column so the divider sits directly above every
                // item except the first.
                vm.classificationContentList.forEachIndexed { index, data ->

                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        if (index != 0) {
                            HDivider(modifier = Modifier.padding(vertical = getW(30)))
                        }
                        ClassItem(data)
                    }
                }
            }
        }
        HSpace(getW(20))

    }

}

// Shows one entry of the workbench class list as a composable: its title, summary,
// author, cover image, type badge and live status, with a click that opens the
// matching web page.
@Composable
fun ClassItem(data: ClassificationData) {
    // The whole row is the click target: type 3 builds its link from detail.id, types 2 and 1 from
    // detail.contentID, and any other type, including the type 4 items with a live tag below, does
    // nothing when tapped.
    Row(modifier = Modifier
        .clickable {
            if (data.type == 3L) {
                App.gvm().router()?.nav(
                    WebV2PageDestination("https://app.example/media/interview?id=${data.detail.id}")
                )
            } else if (data.type == 2L) {
                App.gvm().router()?.nav(
                    WebV2PageDestination("https://app.example/media/video?id=${data.detail.contentID}")
                )
            } else if (data.type == 1L) {
                App.gvm().router()?.nav(
                    WebV2PageDestination("https://app.example/media/article?id=${data.detail.contentID}")
                )
            }
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title is kept to one line with an ellipsis.
            Text(
                text = data.detail.title,
                style = TextStyle(
                    color = contentTitleColor,
                    fontSize = getSpa(32),
                    fontWeight = FontWeight.SemiBold
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            HSpace(height = getW(8))
            // The summary passes through valOrEmpty, stripHtmlTags and removeLineBreaks, in that
            // order, before being shown on one ellipsized line.
            Text(
                text = data.detail.content.valOrEmpty().stripHtmlTags().removeLineBreaks(),
                style = TextStyle(
                    color = Color(0xFF989DAC),
                    fontSize = getSpa(24),
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            HSpace(height = getW(22))

            Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The avatar and its gap appear only for a non-empty authorImg; the author name is
                // drawn either way.
                if (data.detail.authorImg.isNotEmpty()) {
                    CircleImage(url = data.detail.authorImg, s = getW(30))
                    WSpace(width = getW(10))
                }
                Text(
                    text = data.detail.author, style = TextStyle(
                        color = contentTipColor,
                        fontSize = getSpa(20),
                    ), overflow = TextOverflow.Ellipsis, maxLines = 1
                )
            }
        }
        // Cover box: the image fills it and type-specific overlays are drawn on top, a centered
        // icon for types 2 and 3 and a status tag at the top-end corner for type 4.
        Box(
            modifier = Modifier
                .size(width = getW(240), height = getW(135))
                .roundedBackground(),
            contentAlignment = Alignment.TopStart
        ) {
            NetImage(
                url = data.detail.coverImg,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape = RoundedCornerShape(size = getW(16)))
            )
            // Types 2 and 3 each get their own centered icon; both NetImageV2 calls receive a
            // remote url and a local mipmap id.
            if (data.type == 2L) {
                NetImageV2(
                    url = "https://files.example/yljk_jkmall/20241218/bf7a7f1ea957b83e05a3d83a0db8f28a",
                    modifier = Modifier
                        .size(getW(42))
                        .align(Alignment.Center),
                    imageID = R.mipmap.bf7a7f1ea957b83e05a3d83a0db8f28a
                )
            }
            if (data.type == 3L) {
                NetImageV2(
                    url = "https://files.example/yljk_jkmall/20241218/d59727aa6b14a13f2d79344e47ee813f",
                    modifier = Modifier
                        .size(getW(42))
                        .align(Alignment.Center),
                    imageID = R.mipmap.d59727aa6b14a13f2d79344e47ee813f
                )
            }
            if (data.type == 4L) {
                // The tag has a fixed size and only its bottom-start corner rounded, and it is
                // aligned to the cover's top-end corner.
                Row(
                    modifier = Modifier
                        .height(getW(28))
                        .width(getW(97))
                        .background(color = Color(0xFF989DAC), shape = RoundedCornerShape(bottomStart = getW(12)))
                        .padding(horizontal = getW(4))
                        .align(Alignment.TopEnd),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Only liveStatus 101, 120, 103 and 102 draw anything; any other value leaves
                    // the grey tag empty. 101, 103 and 102 use the same icon, and 120 has its own.
                    when (data.detail.liveStatus) {
                        101L -> {
                            NetImageV2(
                                url = "https://files.example/yljk_jkmall/20241218/0063bb260854334f2dd4fda71fa97b41",
                                modifier = Modifier
                                    .padding(getW(4))
                                    .size(getW(18)),
                                imageID = R.mipmap._0063bb260854334f2dd4fda71fa97b41
                            )
                            // The weighted text fills the width left after the icon and is
                            // right-aligned within it; the four branches differ only in icon and
                            // label.
                            Text(
                                text = "直播中",
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = getW(2), vertical = getW(2)),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = getSpa(18)
                                ),
                                textAlign = TextAlign.Right
                            )
                        }
                        120L -> {
                            NetImageV2(
                                url = "https://files.example/yljk_jkmall/20241218/df994f28e14047b0a7adae29579cb338",
                                modifier = Modifier
                                    .padding(getW(4))
                                    .size(getW(18)),
                                imageID = R.mipmap.df994f28e14047b0a7adae29579cb338
                            )
                            Text(
                                text = "回放",
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = getW(2), vertical = getW(2)),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = getSpa(18)
                                ),
                                textAlign = TextAlign.Right
                            )
                        }
                        103L -> {
                            NetImageV2(
                                url = "https://files.example/yljk_jkmall/20241218/0063bb260854334f2dd4fda71fa97b41",
                                modifier = Modifier
                                    .padding(getW(4))
                                    .size(getW(18)),
                                imageID = R.mipmap._0063bb260854334f2dd4fda71fa97b41
                            )
                            Text(
                                text = "已结束",
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = getW(2), vertical = getW(2)),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = getSpa(18)
                                ),
                                textAlign = TextAlign.Right
                            )
                        }
                        102L -> {
                            NetImageV2(
                                url = "https://files.example/yljk_jkmall/20241218/0063bb260854334f2dd4fda71fa97b41",
                                modifier = Modifier
                                    .padding(getW(4))
                                    .size(getW(18)),
                                imageID = R.mipmap._0063bb260854334f2dd4fda71fa97b41
                            )
                            Text(
                                text = "预告",
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = getW(2), vertical = getW(2)),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = getSpa(18)
                                ),
                                textAlign = TextAlign.Right
                            )
                        }
                    }
                }
            }
        }
    }
}

// Card showing a check reason: infos[0] title, infos[1] detail, infos[2] button label, infos[3] link opened on click.
@Composable
fun CheckReason(modifier: Modifier, infos: Array<String>) {
    // An empty array draws nothing; otherwise indices 0 to 3 are all read, so the array has to
    // hold at least four entries.
    if (infos.isNotEmpty())
        Box(
            modifier = modifier
                .fillMaxWidth()
                .roundedBackground(Color.White, getW(16)),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weighted text column takes the width the button on the right leaves over.
                Column(
                    modifier = Modifier
                        .padding(vertical = getW(23))
                        .padding(start = getW(30), end = getW(10))
                        .weight(1.0f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = infos[0],
                        style = TextStyle(
                            color = Color(0xFFC67F39),
                            fontSize = getSpa(32),
                            fontWeight = FontWeight.Medium
                        )
                    )
                    HSpace(getW(10))
                    Text(
                        text = infos[1],
                        style = TextStyle(
                            color = Color(0xFFFF4545),
                            fontSize = getSpa(26)
                        )
                    )
                }
                // The gradient and its rounded shape come before the inner padding, and clickable
                // comes last, so taps register on the padded inner area.
                Row(
                    modifier = Modifier
                        .padding(top = getW(40), end = getW(25))
                        .background(
                            Brush.linearGradient(listOf(Color(0xFFFFE4A8), Color(0xFFE8AD52))),
                            RoundedCornerShape(getW(32))
                        )
                        .padding(horizontal = getW(27), vertical = getW(14))
                        .clickable {
                            // Opens the link held in infos[3]; with no router, nothing happens.
                            App.gvm().router()?.nav(WebV2PageDestination(infos[3]))
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = infos[2],
                        fontWeight = FontWeight.SemiBold,
                        style = TextStyle(
                            color = Color(0xFF501105),
                            fontSize = getSpa(26)
                        )
                    )
                    WSpace(getW(7))
                    Image(
                        painter = painterResource(R.mipmap.doctor_arrow_right_ck_st),
                        contentDescription = null,
                        modifier = Modifier
                            .width(getW(12))
                            .height(getW(22))
                    )
                }
            }
        }

}

@Preview(showBackground = true)
@Composable
fun WorkPagePreview() {
    QsDoctorTheme {

    }
}

// The to-do list area of the work page. It draws a header with the pending count
// and the "all" link, then one row per to-do item with a divider between items,
// a title, a primary action button and an optional "new" badge.
@Composable
fun TodoArea(todoList: List<UserTodosData>, todoNumber: Int, onClick: (item: UserTodosData) -> Unit) {
    if (todoList.isNotEmpty()) {
            Column(
                modifier = Modifier.padding(horizontal = 30.W),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HSpace(30.W)

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "待办",
                        style = TextStyle(
                            color = contentTitleColor,
                            fontSize = 36.spa,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    if (todoNumber > 0) {
                        WSpace(16.W)
                        Text(
                            "待完成",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = 28.spa,
                                fontWeight = FontWeight.Medium,
                            )
                        )
                        Text(
                            "$todoNumber",
                            style = TextStyle(
                                color = homeTopColor,
                                fontSize = 28.spa,
                                fontWeight = FontWeight.Medium,
                            )
                        )
                        Text(
                            "个",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = 28.spa,
                                fontWeight = FontWeight.Medium,
                            )
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        "全部",
                        modifier = Modifier
                            .padding(horizontal = 18.W, vertical = 2.W)
                            .clickable(onClick = TodoAreaClick),
                        style = TextStyle(
                            color = homeTopColor,
                            fontSize = 30.spa,
                            fontWeight = FontWeight.Medium,
                        )
                    )
                }
                HSpace(30.W)
                Column(
                    modifier = Modifier.roundedBackground(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    todoList.forEachIndexed { index, todo ->
                        if (index != 0) {
                            // Dividers go only between items, inset by the same horizontal padding
                            // as the rows.
                            HDivider(modifier = Modifier.padding(horizontal = 30.W),)
                        }
                        // The Box lets the badge overlap the row's top-start corner, while the row
                        // is padded horizontally inside it.
                        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 30.W), contentAlignment = Alignment.TopStart) {
                            Row(
                                modifier = Modifier.padding(horizontal = 30.W),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    todo.title,
                                    modifier = Modifier.weight(1f),
                                    style = TextStyle(
                                        color = todo.fontColor?.toComposeColor() ?: contentTitleColor,
                                        fontSize = 24.spa,
                                    ),
                                )
                                // Only the button calls onClick; the title and the rest of the row
                                // do not react to taps.
                                PrimaryButton(Modifier, todo.btnName, 50.W, 28.spa, contentPadding = PaddingValues(horizontal = 20.W), shape = RoundedCornerShape(50.W), onClick = {
                                    onClick(todo)
                                })
                            }
                            // Items with type 1 get the badge; offset moves it right and up as
                            // drawn but keeps its layout position, so the row does not shift.
                            if (todo.type == 1L) {
                                Text(
                                    "新",
                                    modifier = Modifier.offset(x = 10.W, y = (-10).W).roundedBackground(
                                        Color(0xFFEE0A24)
                                    ).padding(horizontal = 5.W),
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 14.spa,
                                    )
                                )
                            }
                        }
                    }
                }
            }
    }
}

// Workbench task entry: an icon above its name, with a red badge in the top-end
// corner whenever redDot is non-empty and not "0".
@Composable
fun WorkTaskItem(modifier: Modifier, name: String, iconImg: String, redDot: String) {
    // The Box centers the icon column and lets the badge align to its top-end corner on its own.
    Box(modifier, Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // NetImage gets its arguments by position here, the content scale before the modifier.
            NetImage(iconImg, ContentScale.FillWidth, Modifier.size(50.w))
            HSpace(10.w)
            Text(name, style = TextStyle(color = Color(0xFF6D6D6D), fontSize = 24.spa))
        }
        // The badge text is redDot itself: "3" shows a 3, while "" and "0" hide it, and since
        // WorkPage passes "" for a null redDot, null also hides it.
        if (redDot.isNotEmpty() && redDot != "0")
            // Aligned to the top-end of the cell, then moved left by offset; widthIn keeps a
            // one-character badge at least the minimum width, and the large radius rounds it into
            // a pill.
            Text(
                redDot,
                modifier = Modifier
                    .offset(x = (-20).w)
                    .align(Alignment.TopEnd)
                    .widthIn(min = 26.w)
                    .roundedBackground(Color.Red, radius = 100.w)
                    .padding(4.w),
                textAlign = TextAlign.Center,
                style = TextStyle(color = Color.White, fontSize = 12.spa)
            )
    }
}

// Helpers that read the current value out of Compose state holders.

private fun readViewState(state: State<BaseViewState<*>>): BaseViewState<*> = state.value

/**
 * Returns the current Boolean of the State; when called during composition the read is tracked, so
 * a change in that state recomposes the caller, the same as readViewState above.
 */
private fun readFlag(state: State<Boolean>): Boolean = state.value
