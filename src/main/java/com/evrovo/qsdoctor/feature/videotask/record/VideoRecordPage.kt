/*
 * Shows a full-screen, landscape-only video recording screen in Jetpack Compose, backed by
 * VideoRecordVm. The view model's state flows feed RecordView and the overlays, and RecordView's
 * callbacks send user actions back to the view model. Effects scoped to the page hide the system
 * bars and keep the screen on while it is shown, then restore both and release the camera when it
 * leaves composition. Camera and microphone permissions are checked on entry and again before each
 * record action, and a dialog asks for them when any is missing.
 */
package com.evrovo.qsdoctor.feature.videotask.record

import android.Manifest
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams
import com.evrovo.qsdoctor.feature.videotask.consts.RecordState
import com.evrovo.qsdoctor.feature.videotask.record.widget.RecordView
import com.evrovo.qsdoctor.feature.videotask.utils.keepScreenOn
import com.evrovo.qsdoctor.feature.videotask.utils.releaseScreenOn
import com.evrovo.qsdoctor.feature.videotask.widgets.DefaultDialogView
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.pxToDp
import com.evrovo.qsdoctor.widgets.Bubble
import com.evrovo.qsdoctor.widgets.DefaultDialog
import com.evrovo.qsdoctor.widgets.FlashingOverlay
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset

/**
 * pageParams is handed to the view model once on first composition, and pageParams.prompt is read
 * on every recomposition, so a null prompt is passed to RecordView as an empty string.
 */
@Composable
fun VideoRecordPage(
    pageParams: VideoPageParams,
    vm: VideoRecordVm = hiltViewModel()
) {
    val context = LocalContext.current
    // The page must be hosted directly in a ComponentActivity, because this cast throws for any
    // other Context, such as a ContextWrapper.
    val activity = context as ComponentActivity
    val orientation = LocalConfiguration.current.orientation
    // The insets controller is remembered so the same instance hides the bars here and shows them
    // again in onDispose.
    val compat = remember { WindowCompat.getInsetsController(activity.window, activity.window.decorView) }
    val showPermissionDialog = remember { mutableStateOf(false) }
    val faceArea by vm.faceArea.collectAsState()
    val poseResultBundle by vm.posLandmarkerResultBundle.collectAsState()
    val faceResultBundle by vm.faceLandmarkerResultBundle.collectAsState()
    val currentState by vm.currentState.collectAsState()
    val countDownTopWarn by vm.countdownForWarn.collectAsState()
    val tipText by vm.tipDetectMessage.collectAsState()
    val permissionState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    )
    // A Unit key makes this run only once per entry into composition. If permissions are still
    // missing at that point, the request dialog opens without waiting for a tap on record.
    LaunchedEffect(Unit) {
        vm.stagePageParams(pageParams)
        if(!permissionState.allPermissionsGranted) {
            showPermissionDialog.value = true
        }

    }
    // 初始化时隐藏系统UI
    DisposableEffect(Unit) {
        // 隐藏状态栏和导航栏
        compat.hide(WindowInsetsCompat.Type.systemBars())
        compat.hide(WindowInsetsCompat.Type.navigationBars())
        onDispose {
            // 页面关闭时恢复显示系统UI
            compat.show(WindowInsetsCompat.Type.systemBars())
            compat.show(WindowInsetsCompat.Type.navigationBars())
        }

    }
    // Keeping the screen on and releasing the camera share one dispose block, so both undo steps
    // run together when the page leaves.
    DisposableEffect(Unit) {
        keepScreenOn(activity)
        onDispose {
            releaseScreenOn(activity)
            vm.releaseCamera()
        }
    }
    // StatusBarAutoReset is called before the orientation check, so it still runs when the page is
    // in portrait.
    StatusBarAutoReset("VideoRecordPage", isLightMode = false, isFullScreen = true)
    // The effects above are already registered before this check, so in portrait the system bars
    // stay hidden and the screen stays on, but no content is drawn until the device turns to
    // landscape.
    val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
    if(!isLandscape) {
        return
    }
    // The invalid flag is read only from the two stopping states. For example,
    // CameraRecordingStopped with hasInvalidate = true gives true, while any recording or idle
    // state gives false.
    val hasInvalidate = when(val tmp = currentState) {
        is RecordState.CameraRecordingStopping -> tmp.isInvalidate
        is RecordState.CameraRecordingStopped -> tmp.hasInvalidate
        else -> false
    }

    Box {
        Scaffold(
            containerColor = Color.Black
        ) { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding))
            Box(modifier = Modifier.fillMaxSize()) {
                // RecordView only turns user and camera events into view-model calls. Each lambda
                // forwards to exactly one vm method, except onBack, which goes through the router.
                RecordView(
                    modifier = Modifier,
                    hasPermissions = permissionState.allPermissionsGranted,
                    hasInvalidate = hasInvalidate,
                    hasSilent = vm.hasSilent.value,
                    countDownTopWarn = countDownTopWarn,
                    validateMsg = tipText,
                    currentState = currentState,
                    prompt = pageParams.prompt ?: "",
                    promptSpeed = vm.promptSpeed.intValue,
                    pos = poseResultBundle,
                    face = faceResultBundle,
                    yaw = vm.yaw.value,
                    pitch = vm.pitch.value,
                    roll = vm.roll.value,
                    onPrepareOver = { vm.actionCountDownTopPrepareOver() },
                    changePromptSpeed = { vm.changePromptSpeed(it) },
                    onPromptEnd = { vm.actionPromptIsOver() },
                    actionWarnMills = { vm.actionWarnMills(it) },
                    setUpCamera = { previewview, coveriew, c ->
                        vm.setUpCamera(activity, previewview, coveriew, callback = c)
                    },
                    updatePreviewArea = { vm.updatePreviewArea(it) },
                    updateBoxDashArea = { vm.updateBoxDashArea(it) },
                    onBack = { vm.router().up() },
                    onRecord = {
                        if(permissionState.allPermissionsGranted) {
                            vm.actionRecordButton()
                        } else {
                            showPermissionDialog.value = true
                        }
                    }
                )
                // The dialog is closed before the system request is launched, so it does not stay
                // on screen behind the permission prompt. Rejecting only closes the dialog.
                DefaultDialog(
                    isVisible = showPermissionDialog.value,
                    title = stringResource(R.string.duoer_dialog_permission_request_media_title),
                    message = stringResource(R.string.duoer_dialog_permission_request_media_content),
                    leftText = stringResource(R.string.duoer_dialog_permission_button_reject),
                    rightText = stringResource(R.string.duoer_dialog_permission_button_grant),
                    onDismissRequest = { showPermissionDialog.value = false },
                    onConfirmRequest = {
                        showPermissionDialog.value = false
                        permissionState.launchMultiplePermissionRequest()
                    }
                )
            }
            // FlashingOverlay follows hasInvalidate, so it appears while a stop is flagged invalid
            // and disappears on the next state that is not flagged.
            if(hasInvalidate) {
                FlashingOverlay(true)
            }
            // The debug markers read pixel positions from the view model and convert them to dp
            // with pxToDp, so they line up with the landmarks on the same screen.
            if(App.DEBUG) {
                Bubble(
                    "",
                    Modifier.offset(
                        pxToDp(vm.offsetNode.value.x),
                        pxToDp(vm.offsetNode.value.y)
                    )
                )
                Bubble(
                    "",
                    Modifier.offset(
                        pxToDp(vm.offsetEyeL.value.x),
                        pxToDp(vm.offsetEyeL.value.y)
                    )
                )
                Bubble(
                    "",
                    Modifier.offset(
                        pxToDp(vm.offsetEyeR.value.x),
                        pxToDp(vm.offsetEyeR.value.y)
                    )
                )
                Bubble(
                    "",
                    Modifier.offset(
                        pxToDp(vm.offsetFaceLEdge.value.x),
                        pxToDp(vm.offsetFaceLEdge.value.y)
                    )
                )
                Bubble(
                    "",
                    Modifier.offset(
                        pxToDp(vm.offsetFaceREdge.value.x),
                        pxToDp(vm.offsetFaceREdge.value.y)
                    )
                )

                // Width and height are set before offset, so the box keeps the rect's size and is
                // only moved to its top-left corner.
                faceArea?.let { rect ->

                    Box(
                        modifier = Modifier
                            .width(pxToDp(rect.width))
                            .height(pxToDp(rect.height))
                            .offset(pxToDp(rect.left), pxToDp(rect.top))
                            .background(Color.Yellow.copy(alpha = 0.5f)) // 填充
                            .border(1.dp, Color.Yellow) // 边框
                    )

                }
            }
        }
        // The hasSilent flag both guards this block and sets show, so the dialog only exists while
        // the flag is true. Each button clears the flag, which removes the dialog.
        if(vm.hasSilent.value) {
            DefaultDialogView(
                show = vm.hasSilent.value,
                title = "系统检测到录制中断，是否已录制完毕",
                leftButtonText = "重新录制",
                rightButtonText = "是，完成录制",
                onCancel = {
                    vm.actionPromptIsOver(true)
                    vm.hasSilent.value = false
                                   },
                onAgree = {
                    vm.hasSilent.value = false
                    vm.navToDetail()
                },
                width = getW(800),
            )
        }
    }
}


@Preview
@Composable
fun VideoRecordPreview() {
}
