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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.base.BaseViewState
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.repo.remote.model.HomepageConfig
import com.evrovo.qsdoctor.repo.remote.model.JiFenResp
import com.evrovo.qsdoctor.repo.remote.model.stateReason
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.theme.contentTitleJFBGColor
import com.evrovo.qsdoctor.theme.contentTitleJFColor
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.sensorsHome
import com.evrovo.qsdoctor.widgets.CategorySelectionScreen
import com.evrovo.qsdoctor.widgets.DialogRouter2Simple
import com.evrovo.qsdoctor.widgets.DialogSimple
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.LoadingDialog
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground
import com.evrovo.qsdoctor.widgets.visible

// Workbench screen: loads the task icons, todos, points and learning records, supports
// pull-to-refresh and shows the todo modal and the follow-category sheet.
@Composable
fun WorkPage(paddingValues: PaddingValues, vm: WorkVm = hiltViewModel()) {
    val state by vm.uiState.collectAsState()

    val userState = App.gvm().userInfo.collectAsState()
    val hasLogin by vm.gvm.hasLogin.collectAsState()

    val pullRefreshState = rememberPullToRefreshState()
    // The key is the refreshing flag, so this runs when a pull starts, and again when endRefresh
    // clears the flag, which the check below skips. The four loads run in order before endRefresh,
    // so the indicator stays up until they all return.
    LaunchedEffect(pullRefreshState.isRefreshing) {
        if (pullRefreshState.isRefreshing) {
            vm.loadWorkTaskIconList()
            vm.loadTodos()
            vm.getJiFen()
            vm.loadUserProjectLearningRecordPage()

            pullRefreshState.endRefresh()
        }
    }

    LaunchedEffect(Unit) {
        vm.loadTodos()

    LOG.d("WorkPage", "LaunchedEffect!!!! Q")
    }

    // The blocking spinner appears only on a first visit with no task icons. On later visits the
    // cached icons stay on screen while these loads run again.
    LaunchedEffect(Unit) {
        if (vm.workTaskList.isEmpty()) {
            vm.startLoading()
        }
        App.gvm().refreshUserInfo()
        vm.loadWorkTaskIconList()

        vm.getJiFen()
        vm.loadUserProjectLearningRecordPage()

        vm.stopLoading()

        LOG.d("WorkPage", "LaunchedEffect!!!!")
    }

    // The key is the tab-index state holder, not its value, so this re-runs only when that holder
    // changes. The tab is reported only if the work tab is current when the effect runs.
    LaunchedEffect(App.gvm().currentHomeTabIndex) {
        if (App.gvm().currentHomeTabIndex.value == HomeTab.WORK.order) {
            sensorsHome(App.gvm().currentHomeTabIndex.value)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(pullRefreshState.nestedScrollConnection)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            //背景图片
            Box(modifier = Modifier.height(getW(460))) {
                Image(
                    painter = painterResource(R.mipmap.icon_work_top_bg),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                )
            }

            // The points block needs both the config flag, compared as the string "true", and a
            // login. A null config hides it.
            val homepageConfig = vm.gvm.homepageConfig.value as HomepageConfig?
            val isShowJiFenContainer = homepageConfig?.points == "true" && hasLogin
            // The whole content column stays hidden until at least one task icon exists.
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .visible(vm.workTaskList.isNotEmpty()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TopArea()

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
                        // This strip shares the card's bottom edge through BottomCenter alignment
                        // and uses the points colour. It fills the gap behind the card's rounded
                        // bottom corners so the card joins the points row below.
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
                        // Icons are laid out five per row. For example, 12 tasks give rows of 5, 5
                        // and 2, with a 26 gap before every row except the first.
                        vm.workTaskList.chunked(5).forEachIndexed { index, row ->
                            if (index != 0)
                                HSpace(getW(26))

                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                row.forEach { work ->
                                    WorkTaskItem(
                                        modifier = Modifier
                                            .weight(1f)
                                            .clickable {
                                                vm.appBaseRouterTask(work.jumpURL)
                                            },
                                        name = work.name,
                                        iconImg = work.iconImg,
                                        redDot = work.redDot ?: ""
                                    )
                                }
                                // Empty weighted boxes pad a short last row, so each icon keeps
                                // one fifth of the width. For example, a row of 2 gets 3 fillers.
                                for (index in 0 until 5 - row.size) {
                                    Box(Modifier.weight(1f))
                                }
                            }
                        }
                    }
                }


                if (isShowJiFenContainer) {
                    // Only the bottom corners are rounded, so the row reads as the lower half of
                    // the card above.
                    val bottomShape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = getW(16),
                        bottomStart = getW(16)
                    )

                    Row(
                        modifier = Modifier
                            .padding(horizontal = getW(30), vertical = getW(0))
                            .clip(bottomShape)
                            .background(contentTitleJFBGColor)
                            .fillMaxWidth()
                            .padding(horizontal = getW(30), vertical = getW(26))
                            .clickable {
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
                        Text(
                            text = "任务积分",
                            style = TextStyle(
                                color = contentTitleJFColor,
                                fontSize = getSpa(28),
                                fontWeight = FontWeight.Bold
                            ),
                        )
                        Spacer(modifier = Modifier.weight(1f))

                        val jiFenTotalMoney =
                            (vm.jiFenData.value as JiFenResp?)?.totalMoney ?: 0L
                        // totalMoney is divided by 100 with Long division, which drops the
                        // remainder. For example, 12345 shows as "123".
                        Text(
                            text = "${jiFenTotalMoney / 100}",
                            style = TextStyle(
                                color = contentTitleJFColor,
                                fontSize = getSpa(28),
                                fontWeight = FontWeight.Bold
                            ),
                        )
                        WSpace(getW(12))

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

                // The review-reason banner is shown only when stateReason returns a non-null
                // value.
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


                TodoArea(vm.todoList, vm.todoNumber.intValue) {
                    vm.appBaseRouterTask(it.targetLink)
                }

                HSpace(getW(30))


                LearningRecord(vm.userProjectLearningRecordList)

            }

            LoadingDialog(state == BaseViewState.Loading)
        }
        PullToRefreshContainer(
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .graphicsLayer {
                    translationY = pullRefreshState.verticalOffset
                },
        )
        LoadingDialog(state == BaseViewState.Loading)
    }


    val modal = vm.modalInfo.value
    modal?.let {
        // modalType 1 opens the claim dialog with two buttons. Any other type, including null,
        // falls back to a one-button notice that shows the title and content on one line.
        if (vm.modalInfo.value?.modalType == 1L) {
            DialogRouter2Simple(
                it.title,
                it.content.replace("<br/>", "\n"),
                null,
                "去领取",
                "取消",
                {
                    // Clearing modalInfo is what closes either dialog.
                    vm.modalInfo.value = null
                },
                {
                    // Navigation happens first, then the modal is cleared, so it is not shown
                    // again on return.
                    vm.gvm.router()?.nav(WebV2PageDestination("https://app.example/pendingTasks"))
                    vm.modalInfo.value = null
                },
            )
        } else {
            DialogSimple(
                "${it.title} ${it.content}",
                "知道了",
                {
                    vm.modalInfo.value = null
                }
            )
        }
    }

    if (vm.showFollowSheet.value) {
        val classifications = vm.classification
        // defaultFlag 1 or 2 counts as followed and 0 as not followed. Any other value lands in
        // neither list.
        val selectedClass = classifications.filter { i -> i.defaultFlag == 1L || i.defaultFlag == 2L }
        val unselectedClass = classifications.filter { i -> i.defaultFlag == 0L }
        // Tapping a tag only closes the sheet. Publishing saves the followed ids with the tapped
        // tag's id appended at the end, and a reorder saves the given order as is.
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
