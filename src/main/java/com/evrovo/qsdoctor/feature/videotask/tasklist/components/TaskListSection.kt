/*
 * Shows one status tab of the video task list. The tab gets its own Hilt view model keyed by the
 * status ordinal, collects that model's UI state and task list, loads once on entry, and hands
 * everything to MultiStateListContent, which drives refresh, load-more and per-item drawing. Each
 * card reads the shared waitCommitList to decide whether to show a chip and which action label to
 * use. Taps go out through onItemSelect, and a pull-to-refresh also asks the parent view model to
 * reload its red dot.
 */
package com.evrovo.qsdoctor.feature.videotask.tasklist.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.base.BaseViewState
import com.evrovo.qsdoctor.feature.videotask.tasklist.TaskListVM
import com.evrovo.qsdoctor.feature.videotask.widgets.MultiStateListContent
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskItem
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskStatus
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.getH
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.TagChip
import com.evrovo.qsdoctor.widgets.shimmerBrush
import com.evrovo.qsdoctor.widgets.trimClick

/**
 * Composable for a single tab: enum picks both the view model instance and the status it loads,
 * parentVm is only used for the red dot on refresh, and onItemSelect receives the tapped TaskItem.
 */
@Composable
fun TaskListSection(enum: TaskStatus, parentVm: TaskListVM, onItemSelect: (TaskItem) -> Unit) {
    // Passing the ordinal string both as the key and to create gives each status its own
    // TaskListSectionVm in the same owner, so tabs do not share list or paging state; with one
    // shared key every tab would reuse the first instance.
    val vm = hiltViewModel<TaskListSectionVm, TaskListSectionVm.Factory>(
        key = enum.ordinal.toString(),
        creationCallback = {
            it.create(enum.ordinal.toString())
        }
    )
    // Both flows are collected separately, so a change to either one recomposes the section.
    val state = vm.uiState.collectAsState()
    val taskList = vm.taskList.collectAsState()
    // The Unit key runs this once when the section enters composition, not on each recomposition;
    // it loads with showFirstLoading = false, whereas a user refresh passes true.
    LaunchedEffect(Unit) {
        LOG.d("TaskListSection", "LaunchedEffect ============ ")
        vm.loadList(showFirstLoading = false)
    }
    // Runs on every recomposition; it prints the State holder plus the current list size, for
    // example "[UNFINISHED] ... - 12".
    LOG.d("TaskListSection" + ":###[" + enum.name + "]", "$state - ${taskList.value.size}")
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // Refresh first forces Loading, then reloads the list, then refreshes the parent's red
        // dot, in that order; load-more calls loadList(true, true). loadingBuilder returns null
        // and emptyBuilder draws nothing.
        MultiStateListContent(
            state = state.value,
            onLoadMore = {
                vm.loadList(true, true)
            },
            onRefresh = {
                vm.setState(BaseViewState.Loading)
                vm.loadList(showFirstLoading = true)
                parentVm.loadRedDot()
            },
            loadingBuilder = { null },
            emptyBuilder = {

            },
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .background(color = pageBodyBackgroundColor),
            itemCount = taskList.value.size) { item, isLoading ->
            val bottom = if (item == taskList.value.size - 1) getW(98) else getW(0)
            // Only the first card gets top spacing, and the bottom value from the line above only
            // applies to the last index; with 3 items, index 2 gets getW(98) plus the usual
            // getH(20) below it, so it stays clear of the bottom of the screen.
            val top = if (item == 0) getH(20) else 0.dp
            // All padding comes before the background, so it acts as outer margin and the white
            // 16dp rounded card is drawn only inside it.
            Box(
                modifier = Modifier
                    .padding(bottom = bottom)
                    .padding(bottom = getH(20))
                    .padding(top = top)
                    .padding(horizontal = getW(30))
                    .fillMaxWidth()
                    .background(color = Color.White, shape = RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // The list is indexed only when the slot is not a loading placeholder; the item
                // index comes from itemCount, which is taskList.value.size.
                if (!isLoading) {
                    val data = taskList.value.get(item)
                    // a recording of this task is waiting to be submitted
                    val waitCommitParams = vm.gvm.waitCommitList.find { it.id == data.id }
                    // The chip sits on the card's top-left corner, over the Column's content.
                    if (waitCommitParams != null) {
                        TagChip(modifier = Modifier.align(Alignment.TopStart), text = "录制中")
                    }
                    // A body tap does nothing for OTHER-status tasks, so expired items cannot be
                    // opened from here. All other statuses forward the item.
                    Column(
                        Modifier
                            .padding(getW(30))
                            .trimClick(onClick = {
                                if (data.taskStatus == TaskStatus.OTHER.status) return@trimClick
                                onItemSelect(data)
                            }),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                data.taskName,
                                style = TextStyle(
                                    color = Color(0xFF252830),
                                    fontFamily = null,
                                    fontWeight = FontWeight.W400,
                                    fontSize = getSpa(32)
                                ),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            // The weighted spacer pushes the expired label to the right end of the
                            // row after the one-line, ellipsized task name.
                            Spacer(modifier = Modifier.weight(1f))
                            if (data.taskStatus == TaskStatus.OTHER.status) {
                                Text(
                                    "已过期",
                                    style = TextStyle(
                                        color = Color(0xFF999999),
                                        fontFamily = null,
                                        fontWeight = FontWeight.W400,
                                        fontSize = getSpa(30)
                                    ),
                                    maxLines = 1
                                )
                            }
                        }
                        HSpace(height = getW(18))
                        // A null deadline falls back to the literal "无" instead of printing
                        // "null".
                        Text(
                            "任务完成截止日期：" + (data.deadline ?: "无"),
                            style = TextStyle(
                                color = Color(0xFF717583),
                                fontFamily = null,
                                fontWeight = FontWeight.W400,
                                fontSize = getSpa(24)
                            ),
                        )
                    }
                    // The action button appears only for UNFINISHED or REJECTED tasks. The padding
                    // before the background is its margin inside the card, the padding after it is
                    // the pill's inner padding, and BottomEnd places it in the card's lower-right
                    // corner. Its tap calls onItemSelect on its own, separate from the Column's
                    // click.
                    if (data.taskStatus == TaskStatus.UNFINISHED.status || data.taskStatus == TaskStatus.REJECTED.status) {
                        Box(
                            modifier = Modifier
                                .padding(
                                    horizontal = getW(30),
                                    vertical = getW(30)
                                )
                                .background(
                                    Color(0xFF0C9575),
                                    shape = RoundedCornerShape(39.dp)
                                )
                                .align(alignment = Alignment.BottomEnd)
                                .padding(
                                    horizontal = getW(22),
                                    vertical = getW(8)
                                )
                                .trimClick(onClick = {
                                    onItemSelect(data)
                                }),
                            contentAlignment = Alignment.TopStart

                        ) {
                            // The label follows the same waitCommitList lookup as the chip: a
                            // pending recording shows "去提交", otherwise "去录制".
                            Text(
                                if (waitCommitParams != null) {
                                    "去提交"
                                } else {
                                    "去录制"
                                },
                                style = TextStyle(
                                    color = Color(0xffffffff),
                                    fontFamily = null,
                                    fontWeight = FontWeight.W400,
                                    fontSize = getSpa(28),
                                    lineHeight = getSpa(39),
                                    textAlign = TextAlign.Center
                                ),
                            )
                        }
                    }
                } else {
                    // The placeholder has a fixed getW(119) height with a shimmer brush, so
                    // loading slots take space while real data is missing.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(getW(119))
                            .background(shimmerBrush())
                            .padding(getW(30))
                    )
                }
            }
        }
    }
}
