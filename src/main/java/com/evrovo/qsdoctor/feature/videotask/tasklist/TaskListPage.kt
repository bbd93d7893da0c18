/*
 * Shows video tasks as a tab bar over a horizontal pager, with one page per tab, and keeps the
 * view model's tab index in step with the pager's current page. Tapping an unfinished or rejected
 * task that can still be submitted needs camera and microphone permission. With permission, the
 * tap opens the detail page for a pending submission cached under the same id, or the create page
 * if there is none. Without permission, the task is parked in noticeTaskData and a dialog offers
 * the system request; an effect keyed on the grant state and that task resumes the same routing
 * once access is granted. Any other task opens its detail page, and red-dot counts are loaded once
 * for the tab bar.
 */
package com.evrovo.qsdoctor.feature.videotask.tasklist

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.TaskCreatePageDestination
import com.evrovo.qsdoctor.feature.destinations.TaskDetailPageDestination
import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams
import com.evrovo.qsdoctor.feature.videotask.tasklist.components.TaskListSection
import com.evrovo.qsdoctor.feature.videotask.utils.rememberPagerNestedScrollConnection
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskItem
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskStatus
import com.evrovo.qsdoctor.theme.backgroundColor
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.widgets.DefaultDialog
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TabBar
import kotlinx.coroutines.launch

@Composable
fun TaskListPage(vm: TaskListVM = hiltViewModel()) {
    val coroutineScope = rememberCoroutineScope()
    val connection = rememberPagerNestedScrollConnection()
    // Holds a tapped task that is waiting for permission; it stays null whenever navigation has
    // already happened or no request is pending.
    var noticeTaskData: TaskItem? by remember { mutableStateOf(null) }
    // The page count comes from vm.titles, and each page index also selects TaskStatus.entries, so
    // the titles must follow the same order as TaskStatus.
    val pageState = rememberPagerState(pageCount = { vm.titles.size })
    val redDotList = vm.redDotCount.collectAsState()

    // The Unit key runs this only once per time the page enters composition.
    LaunchedEffect(Unit) {
        vm.loadRedDot()
    }

    // This restarts whenever the current page changes, so swipes reach the view model as well as
    // tab taps.
    LaunchedEffect(pageState.currentPage) {
        vm.changeTab(pageState.currentPage)
    }
    StatusBarAutoReset("TaskListPage", true, true)

    var showPermissionDialog = remember {
        mutableStateOf(false)
    }
    val videoPermission = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    )

    // Once the permissions are granted, continue with the task that was picked before the request
    LaunchedEffect(videoPermission.allPermissionsGranted, noticeTaskData) {
        // Waits silently until both permissions are granted; the effect runs again when the grant
        // state flips.
        if (!videoPermission.allPermissionsGranted) return@LaunchedEffect
        noticeTaskData?.let { taskData ->
            noticeTaskData = null
            val waitingSubmitCacheData =
                App.gvm().waitCommitList.find { it.id == taskData.id }

            if (waitingSubmitCacheData != null) {
                vm.router().nav(
                    TaskDetailPageDestination(waitingSubmitCacheData)
                )
            } else {
                vm.router().nav(TaskCreatePageDestination(VideoPageParams(taskData.id)))
            }
        }
    }

    Box(modifier = Modifier) {
        Scaffold() { iPadding ->
            Column(
                modifier = Modifier
                    .padding(iPadding)
                    .background(backgroundColor)
            ) {
                // Each red-dot entry is a pair, and only its first value is passed as the tab's
                // count.
                TabBar(
                    datas = vm.titles, selected = vm.tabIndex.value,
                    cunNus = redDotList.value.map { it.first },
                    onTabClick = { index ->
                        vm.changeTab(index)
                        coroutineScope.launch {
                            // A tab tap calls changeTab directly and then animates the pager, so
                            // the page-change effect above may call changeTab again with the same
                            // index.
                            pageState.animateScrollToPage(index)
                        }
                    })
                // With no extra pages kept and the index check below, only the currently shown
                // page composes a TaskListSection, so each tab's list is built only while it is in
                // view.
                HorizontalPager(
                    state = pageState,
                    pageSize = PageSize.Fill,
                    beyondViewportPageCount = 0,
                    modifier = Modifier.nestedScroll(connection)
                ) { index ->
                    if (index == pageState.currentPage) {
                        LOG.d("HorizontalPager", "init = $index")
                        TaskListSection(TaskStatus.entries[index], vm) { item ->
                            if (item.taskStatus == TaskStatus.UNFINISHED.status || item.taskStatus == TaskStatus.REJECTED.status) {
                                // A value of 1 means the task can still be submitted; any other
                                // value only shows a toast and does not navigate.
                                if (item.isCanSubmitTask == 1) {
                                    if (videoPermission.allPermissionsGranted) {
                                        // Clears any task parked from an earlier denied attempt,
                                        // so the permission effect cannot later navigate to it.
                                        noticeTaskData = null
                                        val waitingSubmitCacheData =
                                            App.gvm().waitCommitList.find { it.id == item.id }
                                        if (waitingSubmitCacheData != null) {
                                            vm.router().nav(
                                                TaskDetailPageDestination(waitingSubmitCacheData)
                                            )
                                        } else {
                                            vm.router().nav(
                                                TaskCreatePageDestination(VideoPageParams(item.id))
                                            )
                                        }
                                    } else {
                                        // Parks the task so the permission effect can route it
                                        // after a grant, instead of asking the user to tap it
                                        // again.
                                        showPermissionDialog.value = true
                                        noticeTaskData = item
                                    }
                                } else {
                                    vm.toast("任务已失效")
                                }
                            } else {
                                // Tasks in other statuses skip the permission check and open the
                                // detail page with only the task id.
                                noticeTaskData = null
                                vm.router().nav(
                                    TaskDetailPageDestination(
                                        VideoPageParams(item.id)
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }

        // Rejecting only closes the dialog and leaves noticeTaskData set, so a later grant of both
        // permissions still routes that parked task.
        DefaultDialog(
            show = showPermissionDialog.value,
            title = stringResource(R.string.duoer_dialog_permission_request_media_title),
            message = stringResource(R.string.duoer_dialog_permission_request_media_content),
            leftButtonText = stringResource(R.string.duoer_dialog_permission_button_reject),
            rightButtonText = stringResource(R.string.duoer_dialog_permission_button_grant),
            onClickRightButton = {
                showPermissionDialog.value = false
                videoPermission.launchMultiplePermissionRequest()
            },
            onClickLeftButton = {
                showPermissionDialog.value = false
            },
            width = 210.dp
        )
    }
}
