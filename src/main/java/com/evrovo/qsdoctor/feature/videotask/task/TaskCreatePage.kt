/*
 * Builds the screen shown before recording a task video: a card of shooting rules, a card with an
 * optional teleprompter script of up to 600 characters, and a button that starts recording. The
 * page gets its `TaskDetailVm` from Hilt through an assisted factory fed with the incoming
 * `params`, and keeps the script in `vm.scriptContent`. If the global view model already holds an
 * uncommitted recording with the same id, a one-time effect jumps to the task detail page instead.
 * Otherwise the record button checks `vm.task` and passes the script on to the recording page as
 * the `prompt` of a copied `params`.
 */
package com.evrovo.qsdoctor.feature.videotask.task

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.TaskDetailPageDestination
import com.evrovo.qsdoctor.feature.destinations.VideoRecordPageDestination
import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams
import com.evrovo.qsdoctor.feature.videotask.widgets.CustomTextFieldWithCounter
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.PrimaryButton
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TopBar
import com.evrovo.qsdoctor.widgets.roundedBackground

@RootNavGraph
@Destination
@Composable
fun TaskCreatePage(params: VideoPageParams) {
    // The factory lambda is what hands `params` to the view model, so the view model is keyed to
    // this destination's arguments rather than built with defaults.
    val vm = hiltViewModel<TaskDetailVm, TaskDetailVm.Factory> {
        it.create(params)
    }
    StatusBarAutoReset("TaskCreatePage", true)
    LOG.d("TaskCreatePage", "taskId = ${params}")
    // With `Unit` as key the block runs once per entry into composition and not on recomposition.
    // Because a `LaunchedEffect` starts after the first composition, the form below can appear
    // briefly before the redirect.
    LaunchedEffect(key1 = Unit, block = {
        // A pending, not yet committed recording of this task goes straight to its detail page
        val taskInfo = App.gvm().waitCommitList.firstOrNull { params.id == it.id }
        taskInfo?.let {
            // The pending entry is copied with the title and description from `params`, so the
            // detail page shows the texts this page was opened with rather than the stored ones.
            // `true` is passed as the second `nav` argument, the same as the record button does.
            vm.router().nav(
                TaskDetailPageDestination(
                    taskInfo.copy(
                        title = params.title,
                        description = params.description
                    )
                ),
                true
            )
        }
    })
    // Inside the column, `verticalScroll` comes before `padding(paddingValues)`, so the scaffold
    // insets are part of the scrolled content and scroll away with it.
    Scaffold(topBar = {
        TopBar(title = stringResource(id = R.string.duoer_page_title_task_type_science), backEvent = {
            vm.router().up()
        })
    }, containerColor = pageBodyBackgroundColor) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
        ) {
            HSpace(getW(30))
            // The modifier order gives a card: the outer horizontal padding leaves a side margin,
            // `roundedBackground` paints only inside that margin, and the second padding keeps the
            // text off the card edge.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = getW(30))
                    .roundedBackground()
                    .padding(getW(30))
            ) {
                Column {
                    Text(
                        text = "- 视频拍摄规则 -",
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = TextStyle(
                            color = Color(0xFF0C9575),
                            fontSize = getSpa(32),
                            fontWeight = FontWeight(500),
                            textAlign = TextAlign.Center,
                            lineHeight = getSpa(45)
                        )
                    )
                    HSpace(getW(30))
                    // `tipTitle` ends every rule with a newline, so each rule starts its own line
                    // and the text ends with an empty trailing line.
                    Text(
                        text = tipTitle,
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = TextStyle(
                            color = Color(0xFF454955),
                            fontSize = getSpa(28),
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.Left,
                            lineHeight = getSpa(39)
                        )
                    )
                }
            }
            HSpace(getW(20))
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = getW(30))
                    .roundedBackground()
                    .padding(getW(30))
            ) {
                Column {
                    Text(
                        text = "- 提词器 -",
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally),
                        style = TextStyle(
                            color = Color(0xFF0C9575),
                            fontSize = getSpa(32),
                            fontWeight = FontWeight(500),
                            textAlign = TextAlign.Center,
                            lineHeight = getSpa(45)
                        )
                    )
                    HSpace(getW(20))
                    Text(
                        text = "视频脚本内容（非必填）",
                        style = TextStyle(
                            color = Color(0xFF252830),
                            fontSize = getSpa(28),
                            fontWeight = FontWeight(500),
                            textAlign = TextAlign.Left,
                            lineHeight = getSpa(39)
                        )
                    )
                    HSpace(getW(20))
                    // The field shows `vm.scriptContent.value` and writes every edit back to it,
                    // so the view model holds the text that the record button later reads. The 600
                    // here matches the limit named in the over-limit toast, so a change to one
                    // should be made to the other.
                    CustomTextFieldWithCounter(
                        text = vm.scriptContent.value,
                        maxChar = 600,
                        onOverLimit = {
                            vm.toast("视频脚本内容已超过600字")
                        },
                        onTextChange = {
                            LOG.d("CustomTextFieldWithCounter", "text = $it")
                            vm.scriptContent.value = it
                        })
                    HSpace(getW(30))
                    // `clickable` comes before `background` and `padding`, so the whole pill,
                    // including its coloured padding, reacts to the tap. `align(Alignment.End)`
                    // comes from the surrounding `Column` scope and right-aligns the button.
                    Box(modifier = Modifier
                        .height(getW(56))
                        .clickable {
                            // Clearing only resets the shared state. The text field picks up the
                            // empty string through its `text` argument.
                            vm.scriptContent.value = ""
                        }
                        .background(Color(0xFF0C9575), RoundedCornerShape(getW(39)))
                        .padding(horizontal = getW(30))
                        .align(Alignment.End)) {
                        Text(
                            text = "清空",
                            modifier = Modifier
                                .align(Alignment.Center),
                            style = TextStyle(
                                color = Color(0xFFFFFFFF),
                                fontSize = getSpa(28),
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Center,
                                lineHeight = getSpa(39)
                            )
                        )
                    }
                    HSpace(getW(30))
                }
            }
            HSpace(getW(40))
            // Submission depends on `isCanSubmitTask` being exactly 1. If `vm.task.value` is still
            // null, the safe call yields null, the comparison fails and the "task expired" toast
            // is shown. A value such as 0 or 2 takes the same path.
            PrimaryButton(
                modifier = Modifier
                    .padding(horizontal = getW(30))
                    .fillMaxWidth(),
                text = stringResource(id = R.string.duoer_common_start_record),
                backgroundCornerShape = RoundedCornerShape(getW(96)),
                backgroundColor = primaryColor,
                onClick = {
                    if (vm.task.value?.isCanSubmitTask == 1) {
                        // The script is sent as `prompt` even when it is empty, because it is
                        // optional. For example, after the clear button is tapped, `prompt` is
                        // `""` and every other field of `params` is kept.
                        val vp = params.copy(prompt = vm.scriptContent.value)
                        vm.router().nav(
                            VideoRecordPageDestination(vp),
                            true
                        )
                    } else {
                        vm.toast("任务已失效")
                    }
                }
            )
            HSpace(getW(30))
        }
    }
}

/**
 * A top-level `const` holding the six numbered shooting rules shown in the first card. It is built
 * from concatenated literals, so it stays a compile-time constant.
 */
const val tipTitle =
    "1.请您着装正式，简洁大方。\n" +
            "2.请找一处相对安静，无人打扰的场所进行拍摄，背景和桌面应整洁不杂乱。\n" +
            "3.拍摄者应与手机保持0.6m-0.8m的距离，至少保证超过您伸展直臂的距离。\n" +
            "4.拍摄者尽量保持在画面虚线范围内，不要大幅移动。\n" +
            "5.点击拍摄按钮后，有3秒倒计时供您做准备，随后开始录制。\n" +
            "6.录制期间系统会进行自动检测，如您录制失败或不满意可以重新录制。\n"
