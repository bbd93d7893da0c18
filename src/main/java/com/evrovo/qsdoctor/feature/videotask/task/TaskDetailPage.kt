/*
 * Renders the detail screen of a video task: it obtains a TaskDetailVm built from the page params
 * and collects its task, progress and UI-state flows to draw the task name, deadline, the
 * AdditionPart section and a tappable video area. One ExoPlayer is remembered for the page and
 * released when it leaves composition. A local isPlaying flag, fed by MediaPlayerView's callback,
 * decides whether a tap pauses or plays and whether the play icon shows. Outside review-only mode,
 * bottom buttons lead to re-recording or call commit, and a dialog can re-run commit with
 * isForceIgnoreTitle set. A progress bar, loading dialog, refresh indicator and photo viewer are
 * layered over the scrolling content.
 */
package com.evrovo.qsdoctor.feature.videotask.task

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.base.BaseViewState
import com.evrovo.qsdoctor.feature.destinations.VideoRecordPageDestination
import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams
import com.evrovo.qsdoctor.feature.videotask.task.widgets.AdditionPart
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.h
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.DefaultDialog
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.LoadingDialog
import com.evrovo.qsdoctor.widgets.MediaPlayerView
import com.evrovo.qsdoctor.widgets.PrimaryButton
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TopBar
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground
import com.evrovo.qsdoctor.widgets.trimClick
import com.duoerehospital.devideotool.widgets.PhotoView

/**
 * 科普任务详情
 */
@Composable
fun TaskDetailPage(
    params: VideoPageParams,
) {
    // The assisted factory hands params to the view model's constructor; Hilt runs
    // creationCallback only when it actually creates the instance, so an existing view model keeps
    // the params it was first built with.
    val vm = hiltViewModel<TaskDetailVm, TaskDetailVm.Factory>(
        creationCallback = { factory -> factory.create(params) })

    val context = LocalContext.current
    // isPlaying lives only in this composable. The pause branch sets it false, but after play() it
    // becomes true only through MediaPlayerView's callback.
    val isPlaying = remember {
        mutableStateOf(false)
    }

    // remember keeps the same player across recompositions, so the video does not restart on each
    // state change.
    val player = remember {
        ExoPlayer.Builder(context).build()
    }
    // With the Unit key the effect is set up once, and onDispose releases the player when the page
    // leaves composition; the player must not be used after that.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }

    // This state only feeds the indicator drawn near the end of the outer Box.
    val pullState = rememberPullToRefreshState()

    // Reading the orientation here makes a rotation recompose the page and switch the video box
    // between a fixed height and 16:9.
    val orientation = LocalConfiguration.current.orientation

    // 获取视频详情
    val videoDetail by vm.task.collectAsState()

    // progress is read as a percentage: 45 draws the bar at 0.45f. The same value is also passed
    // to LoadingDialog.
    val progress by vm.progress.collectAsState()

    val uiState by vm.uiState.collectAsState()

    StatusBarAutoReset("TaskDetailPage", true)

    Scaffold(
        topBar = {
            TopBar(
                title = "科普视频任务",
                onBack = if (vm.isOnlyReview.value) {
                    { vm.router().up() }
                } else {
                    // Outside review-only mode null is passed as onBack; the page then offers the
                    // re-record and submit buttons instead.
                    null
                }
            )
        },
        containerColor = pageBodyBackgroundColor
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // Because this column is the first child of the outer Box, everything declared after
            // it in the Box is drawn on top of it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                HSpace(w(30))
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = w(30))
                        .roundedBackground()
                        .padding(w(30))
                ) {
                    // 内容
                    Column {
                        // In debug builds the id is prefixed, e.g. id 12 and name "Flu" give
                        // "12_Flu". While the task is still null this shows "null_null" in debug
                        // and an empty string otherwise.
                        Text(
                            text = if (App.DEBUG) "${videoDetail?.id}_${videoDetail?.taskName}"
                            else videoDetail?.taskName ?: "",
                            style = TextStyle(
                                color = Color(0xFF252830),
                                fontSize = spa(32),
                                fontWeight = FontWeight(500)
                            ),
                        )
                        HSpace(w(10))
                        // The fallback is used when either the task or its deadline is null.
                        Text(
                            text = "任务完成截止日期：${videoDetail?.deadline ?: "无"}",
                            style = TextStyle(
                                color = Color(0xFF717583),
                                fontSize = spa(26),
                                fontWeight = FontWeight(400)
                            )
                        )
                        HSpace(w(20))
                        AdditionPart(vm)

                        // Landscape uses a fixed h(354) height. Portrait derives the height from
                        // the width, e.g. a 900 px wide box becomes about 506 px tall.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .then(
                                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        Modifier.height(h(354))
                                    } else {
                                        Modifier.aspectRatio(16 / 9f)
                                    }
                                )
                                .background(Color(0xFFD8D8D8))
                                .trimClick {
                                    // 点击视频事件
                                    val videoUrl = vm.videoPlayUrl.value
                                    // Taps are ignored until the view model provides a play URL.
                                    if (videoUrl != null) {
                                        // Pausing clears the flag at once. Playing sets
                                        // REPEAT_MODE_ONE so the clip loops, and the flag only
                                        // turns true when the player reports it.
                                        if (isPlaying.value) {
                                            player.pause()
                                            isPlaying.value = false
                                        } else {
                                            player.play()
                                            player.repeatMode = Player.REPEAT_MODE_ONE
                                        }
                                    }
                                }
                        ) {
                            // The view is composed only once a URL exists, and its callback is the
                            // path that keeps isPlaying in step with the player.
                            val videoUrl = vm.videoPlayUrl.value
                            if (videoUrl != null) {
                                MediaPlayerView(
                                    videoUrl,
                                    player,
                                    Modifier.fillMaxSize()
                                ) {
                                    isPlaying.value = it
                                }

                                // The play icon covers the video whenever playback is not running,
                                // including before the first tap.
                                if (!isPlaying.value) {
                                    Image(
                                        painter = painterResource(id = R.mipmap.duoer_video_play_circle),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .size(w(90))
                                    )
                                }
                            }
                        }
                    }
                }

                HSpace(w(40))

                // This box is w(96) tall plus the scaffold paddings. It lets the end of the
                // content scroll out from under the button row that is overlaid at the bottom of
                // the outer Box.
                Box(
                    modifier = Modifier
                        .height(w(48 * 2))
                        .padding(paddingValues)
                )

                HSpace(w(30))
            }
            // The range leaves out 0 and 100, so the bar is hidden both before an upload starts
            // and once it is complete.
            if (progress in 1..99) {
                LinearProgressIndicator(
                    progress = { 1f * progress / 100 },
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter),
                    color = primaryColor
                )
            }
            // The dialog is driven by the Loading state, and the progress value is passed to it as
            // well.
            LoadingDialog(uiState == BaseViewState.Loading, progress)

            // Both actions exist only when the page is not in review-only mode.
            if (!vm.isOnlyReview.value) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = w(30))
                        .align(Alignment.BottomCenter)
                        .padding(bottom = w(30))
                ) {
                    HSpace(w(40))

                    // 重新录制，进入视频录制页面
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.duoer_common_restart_record),
                        shape = RoundedCornerShape(w(24 * 2)),
                        contentPadding = PaddingValues(horizontal = w(17 * 4)),
                        containerColor = Color(0xFFE9EBEF),
                        contentColor = Color(0xFF0D1019),
                        onClick = {
                            if (videoDetail != null) {
                                // Navigation to the recorder waits until the task has loaded, and
                                // reuses the same params.
                                vm.router().nav(VideoRecordPageDestination(params), true)
                            }
                        }
                    )

                    WSpace(w(20 * 4))

                    // 提交任务
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.duoer_common_commit_confirm),
                        shape = RoundedCornerShape(w(24 * 2)),
                        contentPadding = PaddingValues(horizontal = w(17 * 4)),
                        onClick = {
                            if (vm.task.value?.isCanSubmitTask == 1)
                                vm.commit()
                            else
                                vm.toast("任务已失效")
                        }
                    )

                    HSpace(w(40))
                }
            }

            PullToRefreshContainer(
                modifier = Modifier.align(Alignment.TopCenter),
                state = pullState,
            )

            // The view model raises showDialogInvalidateTitle. Dismissing, or tapping the extra
            // button, only hides the dialog.
            DefaultDialog(
                show = vm.showDialogInvalidateTitle.value,
                title = "当前标题已被使用，建议修改",
                message = "",
                width = w(282),
                onDismiss = {
                    vm.showDialogInvalidateTitle.value = false
                },
                onConfirm = {
                    vm.showDialogInvalidateTitle.value = false
                    vm.isForceIgnoreTitle.value = true
                    vm.commit()
                },
                extra = {
                    PrimaryButton(
                        modifier = Modifier.width(w(230 * 2)),
                        text = "返回修改",
                        containerColor = Color.Transparent,
                        contentColor = Color(0xFF0C9575),
                        shape = RoundedCornerShape((8 * 2).dp),
                        onClick = {
                            vm.showDialogInvalidateTitle.value = false
                        }
                    )
                }
            )

            // The viewer needs both isShowBigPhoto and review-only mode to be true. Tapping it
            // clears isShowBigPhoto, which fades it out.
            AnimatedVisibility(
                visible = vm.isShowBigPhoto.value && vm.isOnlyReview.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The URI is put into a string template, so a null photoLocalUri reaches PhotoView
                // as the text "null".
                PhotoView(
                    "${vm.photoLocalUri.value}",
                    Modifier.clickable {
                        vm.isShowBigPhoto.value = false
                    }
                )
            }
        }

    }
}
