/*
 * Builds the landscape recording screen in Compose as three columns: prompt-speed controls,
 * teleprompter text and a countdown or validation line on the left; a timer, the camera preview, a
 * figure outline and a detection rectangle in the middle; back and record buttons on the right.
 * RecordView keeps no state of its own. Every value arrives as a parameter, and user actions and
 * measured window rectangles go back out through callbacks. The RecordState value decides what is
 * shown and enabled. The camera is bound through setUpCamera into a PreviewView first, and
 * switches to a TextureView if setUpCamera's callback reports true.
 */
package com.evrovo.qsdoctor.feature.videotask.record.widget

import android.view.TextureView
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContent
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView

import com.evrovo.qsdoctor.GlobalVm
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.ai.FaceLandmarkerHelper
import com.evrovo.qsdoctor.ai.PoseLandmarkerHelper
import com.evrovo.qsdoctor.feature.videotask.consts.RecordState
import com.evrovo.qsdoctor.feature.videotask.consts.RecordState.CameraRecording
import com.evrovo.qsdoctor.feature.videotask.consts.RecordState.CountingDownRecordingPrepareStart
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.getH
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.CountDownMinutes
import com.evrovo.qsdoctor.widgets.CountDownSecond
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.VerticalTextScroll
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.trimClick

/**
 * Renders only the theme wrapper with no content inside it.
 */
@Preview
@Composable
fun RecordSectionPreview() {
    QsDoctorTheme {
    }
}

/**
 * Lays out the whole screen and passes each parameter down to the section that uses it. The
 * callbacks are only wired through here, so their meaning is decided by the caller.
 */
@Composable
fun RecordView(
    modifier: Modifier,
    hasPermissions:Boolean,
    hasInvalidate: Boolean,
    hasSilent: Boolean,
    countDownTopWarn: Int,
    validateMsg: String,
    currentState: RecordState,
    prompt: String,
    promptSpeed: Int,
    pos: PoseLandmarkerHelper.ResultBundle?,
    face: FaceLandmarkerHelper.ResultBundle?,
    yaw: String, pitch:String,roll :String,
    onPrepareOver: ()->Unit,
    changePromptSpeed: (Boolean)->Unit,
    onPromptEnd: ()->Unit,
    actionWarnMills: (Int)->Unit,
    setUpCamera: (previewView: PreviewView?,
                  textureView: TextureView?, (detectLimitArea: Boolean)->Unit )->Unit,
    updatePreviewArea: (Rect)->Unit,
    updateBoxDashArea: (Rect)->Unit,
    onBack: () ->Unit,
    onRecord:()->Unit
) {
    // The left section takes whatever width remains through weight(1f), the middle column is fixed
    // at getH(800), and the right section is as wide as its content.
    Row(
        modifier = modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        RecordSectionLeft(
            modifier = Modifier.fillMaxHeight().weight(1f),
            hasInvalidate = hasInvalidate,
            hasSilent = hasSilent,
            validateMsg = validateMsg,
            countDownTopWarn = countDownTopWarn,
            prompt = prompt,
            currentState = currentState,
            onPrepareOver = onPrepareOver,
            onEnd = onPromptEnd,
            speed = promptSpeed,
            onSpeedChange = changePromptSpeed,
        )

        // The top box and the bottom spacer both have weight 1f, so the 450-high camera box sits
        // vertically centred in this column.
        Column(
            modifier = Modifier.fillMaxHeight().width(getH(800)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                RecordSectionTop(currentState = currentState, onWarn = actionWarnMills)
            }
            Box(
                modifier = Modifier
                    .height(getH(450))
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Without permissions the box stays empty, so setUpCamera is never called and no
                // preview or detection area is reported.
                if (hasPermissions) {
                    RecordSectionCenter(
                        pos = pos,
                        face = face,
                        setUpCamera = setUpCamera,
                        updatePreviewArea = updatePreviewArea,
                        updateBoxDashArea = updateBoxDashArea
                    )
                }
            }
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f))
        }


        RecordSectionRight(currentState = currentState, onBack = onBack, onRecord = onRecord)
    }
}


/**
 * Shows the speed controls before recording and the scrolling prompt during recording. Below it,
 * the bottom line shows either a countdown tip or the validation message, chosen from currentState
 * and countDownTopWarn.
 */
@Composable
fun RecordSectionLeft(
    modifier: Modifier,
    hasInvalidate: Boolean,
    hasSilent: Boolean,
    countDownTopWarn: Int,
    validateMsg: String,
    currentState: RecordState,
    prompt: String,
    speed: Int,
    onPrepareOver: ()->Unit,
    onSpeedChange: (Boolean)->Unit,
    onEnd: ()->Unit
) {
    val isRecording = currentState == CameraRecording
    Column(
        modifier =
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.safeContent),
            contentAlignment = Alignment.Center
        ) {
            // The speed controls and the spacer after them are hidden while recording, so the
            // prompt box moves up once recording starts.
            if(!isRecording) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .windowInsetsPadding(WindowInsets.displayCutout),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "提词速度",
                        style = TextStyle(
                            color = Color.White, fontSize = getSpa(32),
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            lineHeight = getSpa(45)
                        )
                    )
                    WSpace(w = getH(30))
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        // The minus label sends true and the plus label sends false. How speed
                        // changes for each value is decided by the changePromptSpeed handler in
                        // the caller.
                        Text(
                            text = "－",
                            modifier = Modifier.clickable { onSpeedChange(true) },
                            style = TextStyle(
                                color = Color.White,
                                fontSize = getSpa(40),
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            )
                        )

                        WSpace(w = getW(15))
                        // The speed is shown as a percentage, and the scroller receives it divided
                        // by 100. For example, 120 is shown as "120%" and becomes an updateSpeed
                        // of 1.2f.
                        Text(
                            text = "$speed%",
                            modifier = Modifier,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = getSpa(40),
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            )
                        )

                        WSpace(w = getW(15))
                        Text(
                            text = "＋",
                            modifier = Modifier.clickable { onSpeedChange(false) },
                            style = TextStyle(
                                color = Color.White,
                                fontSize = getSpa(40),
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            )
                        )
                    }
                }

                HSpace(h = getH(32))
            }
        }

        HSpace(h = getH(15))

        Box(modifier = Modifier
            .windowInsetsPadding(WindowInsets.displayCutout)
            .padding(horizontal = getW(8))
            , contentAlignment = Alignment.TopStart
        ){
            // The two branches differ only in enableScroll and the end callback. onEnd, which is
            // onPromptEnd in RecordView, can therefore fire only while the state is
            // CameraRecording.
            if (isRecording) {
                VerticalTextScroll(
                    enableScroll = true,
                    updateSpeed = speed.toFloat()/100F,
                    content = prompt,
                    fontSize = getH(67),
                    onEndCallback = { onEnd() }
                )
            } else {
                VerticalTextScroll(
                    enableScroll = false,
                    updateSpeed = speed.toFloat()/100F,
                    content = prompt,
                    fontSize = getH(67),
                    onEndCallback = {}
                )
            }
        }

        HSpace(h = getH(100))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(
                    WindowInsets.displayCutout
                ),
            contentAlignment = Alignment.Center
        ) {
            // Picks the tip label. The prepare countdown state takes priority. During recording a
            // label appears only when countDownTopWarn is above zero. For example, a value of 5
            // while recording gives the second label, and a value of 0 while recording gives an
            // empty string.
            val modeText = if(currentState==CountingDownRecordingPrepareStart) "倒计时开始"
                else if(countDownTopWarn>0&&currentState==CameraRecording) "还剩"
            else ""
            // An empty label means no countdown applies, so the bottom line falls back to the
            // validation message.
            if (modeText.isNotEmpty()) {
                SectionCountDownTip(txt = modeText, countDownTopWarn = countDownTopWarn,
                    currentState = currentState, onPrepareOver = { onPrepareOver() })
            } else {
                SectionValidateMessage(
                    hasInvalidate = hasInvalidate,
                    hasSilent = hasSilent,
                    tipText = validateMsg
                )
            }
        }

    }

}

/**
 * Shows nothing when hasSilent is true or when tipText is empty. Otherwise it shows one centred
 * line, red when the result is invalid and white when it is not.
 */
@Composable
fun SectionValidateMessage(
    hasInvalidate: Boolean,
    hasSilent: Boolean,
    tipText: String
) {
    if (!hasSilent && tipText.length > 0) {
        // Only a valid message is trimmed. An invalid message keeps its surrounding whitespace.
        var msg = if (hasInvalidate) tipText else tipText.trim()
        // The space is appended in both cases. A valid " hold " therefore becomes "hold " with a
        // trailing space, and an invalid one gets the space followed by the extra label.
        msg = msg + " " + if (hasInvalidate) "重新录制" else ""
        Text(
            text = msg,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = if (hasInvalidate) Color.Red else Color.White,
                fontSize = getSpa(36),
                fontWeight = FontWeight(600)
            )
        )
    }
}

/**
 * Shows the label, then either the remaining seconds or the prepare countdown. The conditions
 * below match the ones RecordSectionLeft uses to choose txt, so at most one of the two appears.
 */
@Composable
fun SectionCountDownTip(
    txt: String,
    countDownTopWarn: Int,
    currentState: RecordState,
    onPrepareOver: ()->Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = txt,
            style = TextStyle(
                color = Color.White,
                fontSize = getSpa(32),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = getSpa(45),

                )
        )

        WSpace(w = getH(20))

        // Shown only while recording with a positive count. For example, countDownTopWarn 12 is
        // displayed as "12s".
        if (countDownTopWarn > 0&&currentState==CameraRecording) {
            Text(
                text = "${countDownTopWarn}s",
                style = TextStyle(
                    color = Color.White,
                    fontSize = getSpa(50),
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = getSpa(67)
                )
            )
        }

        // The second countdown starts by itself. Its finish is forwarded to onPrepareOver, which
        // lets the caller leave the prepare state.
        if (currentState==CountingDownRecordingPrepareStart) {
            CountDownSecond(
                modifier = Modifier,
                autoStart = true,
                onFinish = { onPrepareOver() }
            )
        }
    }


}


/**
 * Shows a running minute countdown while recording and a stopped one at 0 in every other state.
 * The Int that the running timer passes to onFinish is forwarded unchanged to onWarn.
 */
@Composable
fun RecordSectionTop(currentState: RecordState, onWarn: (Int)->Unit) {

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The two conditions are complementary, so exactly one CountDownMinutes is composed.
        // Because they sit in different if blocks, Compose gives them separate positions, and any
        // state inside the running timer is discarded when recording ends.
        if (currentState== CameraRecording) {

            CountDownMinutes(isStarted = true, onFinish = { onWarn(it) })
        }

        if (currentState != CameraRecording) {
            CountDownMinutes(isStarted = false, 0, onFinish = {})
        }
    }
}

/**
 * Hosts the camera view and an overlay with a human outline and an invisible detection rectangle.
 * It reports the window bounds of both the preview and the rectangle so the caller can relate
 * detection results to screen space.
 */
@Composable
fun RecordSectionCenter(
    pos: PoseLandmarkerHelper.ResultBundle?,
    face: FaceLandmarkerHelper.ResultBundle?,
    setUpCamera: (previewView: PreviewView?,
                  textureView: TextureView?, (Boolean)->Unit)->Unit,
    updatePreviewArea: (Rect)->Unit,
    updateBoxDashArea: (Rect)->Unit
) {
    val context = LocalContext.current
    // Both views are remembered so that recomposition reuses the same instances instead of
    // creating new views that would need the camera bound again.
    val previewView = remember { PreviewView(context) }
    val textureView = remember { TextureView(context) }
    // rememberSaveable keeps the switch to TextureView across activity recreation, so the
    // PreviewView path is not tried again afterwards.
    val isCameraPreview = rememberSaveable {
        mutableStateOf(
            true
        )
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // An AndroidView factory runs once when the view enters composition, so setUpCamera is
        // called once for each view that is created, not on every recomposition.
        if (isCameraPreview.value) {
            AndroidView(modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned { coordinate ->
                    updatePreviewArea(coordinate.boundsInWindow())
                },
                factory = {
                    previewView.scaleType = PreviewView.ScaleType.FILL_CENTER

                    LOG.d("RecordSectionCenter","[setUpCamera] previewView.setUpCamera")
                    setUpCamera(previewView, null) {
                        // A true result flips the flag. On the next recomposition the PreviewView
                        // branch leaves composition and the TextureView branch runs its own
                        // factory, which calls setUpCamera again.
                        if (it) {
                            isCameraPreview.value = false
                        }
                    }
                    previewView
                }
            )
        } else {
            // This branch passes an empty callback, so the result reported by the TextureView
            // setup never causes another switch.
            AndroidView(modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned { coordinate ->
                    updatePreviewArea(coordinate.boundsInWindow())
                },
                factory = {

                    LOG.d("RecordSectionCenter","[setUpCamera] textureView.setUpCamera")
                    setUpCamera(null, textureView) {
                    }
                    textureView
                }
            )
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            // The outline is pinned to the bottom centre with a fixed size of getH(523) by
            // getH(400), stretched by FillBounds whatever the image's own proportions are.
            Image(
                painter = painterResource(id = R.mipmap.duoer_video_record_human_outline),
                contentDescription = null,
                modifier = Modifier
                    .height(getH(400))
                    .width(getH(523))
                    .align(alignment = Alignment.BottomCenter),
                contentScale = ContentScale.FillBounds
            )

            // limitArea holds fractions of the camera box. Because that box is getH(800) by
            // getH(450), the fill fractions and the offsets scale to the same frame. For example,
            // left 0.25 and width 0.5 place the rectangle from one quarter to three quarters
            // across.
            Box(
                modifier =Modifier
                    .fillMaxWidth(GlobalVm.detectConfig.limitArea.width)
                    .fillMaxHeight(GlobalVm.detectConfig.limitArea.height)
                    .align(
                        Alignment.TopStart
                    )
                    .offset(
                        x = getH(800) * GlobalVm.detectConfig.limitArea.left,
                        y = getH(450) * GlobalVm.detectConfig.limitArea.top
                    )
                    .then(Modifier)
                    .onGloballyPositioned {
                        // This callback comes after offset in the chain, so the reported bounds
                        // include the shift by left and top.
                        updateBoxDashArea(it.boundsInWindow())
                    }

            )
        }
    }

}


/**
 * The back arrow sits near the top and the record icon is centred. The icon changes with the
 * state, but onRecord is called on every tap in every state, and the caller decides what a tap
 * means.
 */
@Composable
fun RecordSectionRight(currentState: RecordState, onBack: () -> Unit, onRecord:()->Unit) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .safeContentPadding()
            .padding(horizontal = getH(15)),
        contentAlignment = Alignment.TopStart
    ) {
        // The arrow sets only its width, and FillWidth scales its height to keep the image's
        // proportions. It is moved down by getH(80) from the top of the padded column.
        Image(
            painter = painterResource(id = R.mipmap.duoer_icon_right_outline_arr),
            contentDescription = "",
            modifier = Modifier
                .width(getH(44))
                .align(Alignment.TopCenter)
                .offset(y = getH(80))
                .trimClick(onClick = { onBack() }),
            contentScale = ContentScale.FillWidth
        )

        //有iocn状态
        Image(
            painter = painterResource(
                id = if (currentState == CameraRecording) R.mipmap.duoer_video_recording
                else R.mipmap.duoer_video_record
            ),
            contentDescription = "",
            modifier = Modifier
                .width(getH(112))
                .align(Alignment.Center)
                .trimClick(onClick = {

                        onRecord()

                }),
            contentScale = ContentScale.FillWidth
        )

    }

}
