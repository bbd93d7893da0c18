/*
 * Draws MediaPipe face and pose landmarks on a Compose Canvas by mapping each model's normalized
 * coordinates onto the canvas size. The composable takes the latest result bundles from the two
 * helpers. It converts each landmark from the 0..1 range into canvas pixels using the bundle's
 * input image size, then paints points and connector lines with two shared Paint objects. Pose
 * coordinates use a fit-inside scale while face coordinates use a fill scale, so the two layers
 * can place the same image point differently. Pose drawing, including a dashed head box built from
 * the first eleven pose landmarks, happens only when the draw flag is set, while face drawing does
 * not check it.
 */
package com.evrovo.qsdoctor.feature.videotask.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker
import com.google.mediapipe.tasks.vision.poselandmarker.PoseLandmarker
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.ai.FaceLandmarkerHelper
import com.evrovo.qsdoctor.ai.PoseLandmarkerHelper
import kotlin.math.min

/**
 * Width in pixels for connector lines, and the diameter of points drawn with PointMode.Points.
 */
private const val LANDMARK_STROKE_WIDTH = 4F

/**
 * Created once at file level and shared by every call; the pose branch reads only its color and
 * stroke width.
 */
private val linePaint = Paint().apply {
    color = Color(0xFF007F8B)
    strokeWidth = LANDMARK_STROKE_WIDTH
    style = PaintingStyle.Stroke
}
private val pointPaint = Paint().apply {
    color = Color.Yellow
    strokeWidth = LANDMARK_STROKE_WIDTH
    style = PaintingStyle.Fill
}

/**
 * Either bundle may be null, and a missing one just skips its layer; draw defaults to App.DEBUG.
 */
@Composable
fun AiDetectOverlay(
    modifier: Modifier = Modifier,
    draw: Boolean = App.DEBUG,
    poseLandmarkerResultBundle: PoseLandmarkerHelper.ResultBundle?,
    faceLandmarkerResultBundle: FaceLandmarkerHelper.ResultBundle?,
) {
    // Only the first pose result in the bundle is used, even when it carries several.
    val faceLandmarkerResult = faceLandmarkerResultBundle?.result
    val poseLandmarkerResult = poseLandmarkerResultBundle?.results?.firstOrNull()

    Canvas(modifier = modifier) {
        // Falls back to 1 when a bundle is null so the scale divisions below never divide by zero.
        val poseImageWidth = poseLandmarkerResultBundle?.inputImageWidth ?: 1
        val poseImageHeight = poseLandmarkerResultBundle?.inputImageHeight ?: 1
        val faceImageWidth = faceLandmarkerResultBundle?.inputImageWidth ?: 1
        val faceImageHeight = faceLandmarkerResultBundle?.inputImageHeight ?: 1

        val canvasWidth = size.width
        val canvasHeight = size.height

        // Pose 缩放参数
        val poseScaleFactor = min(
            canvasWidth / poseImageWidth.toFloat(),
            canvasHeight / poseImageHeight.toFloat()
        )
        // The min scale fits the whole image inside the canvas and centres it. Example: a
        // 1080x1920 canvas and a 480x640 image give min(2.25, 3.0)=2.25, a scaled size of
        // 1080x1440, and offsets of 0 and 240.
        val poseXOffset = (canvasWidth - poseImageWidth * poseScaleFactor) / 2f
        val poseYOffset = (canvasHeight - poseImageHeight * poseScaleFactor) / 2f

        drawRect(Color.Transparent, Offset.Zero, size)

        // ===== 绘制人脸关键点 =====
        faceLandmarkerResult?.let { result ->
            result.faceLandmarks()?.takeIf { it.isNotEmpty() }?.let { landmarks ->
                val scaleFactor = maxOf(
                    canvasWidth / faceImageWidth.toFloat(),
                    canvasHeight / faceImageHeight.toFloat()
                )
                // The face layer uses maxOf, so the scaled image covers the canvas and is cropped
                // equally on both sides. The same 480x640 image on a 1080x1920 canvas scales by
                // 3.0 to 1440x1920, giving xOffset -180 and yOffset 0.
                val imageWidth = faceImageWidth * scaleFactor
                val imageHeight = faceImageHeight * scaleFactor
                val xOffset = (canvasWidth - imageWidth) / 2
                val yOffset = (canvasHeight - imageHeight) / 2

                // Running minimum and maximum of the scaled face coordinates across all faces,
                // taken before the offsets are added.
                var boundingBoxPaddingX = Float.MAX_VALUE
                var boundingBoxPaddingY = Float.MAX_VALUE
                var rightPadding = Float.MIN_VALUE
                var bottomPadding = Float.MIN_VALUE

                // Each detected face is mapped to canvas offsets, and all of its points are drawn
                // in one drawPoints call on the underlying canvas.
                landmarks.forEach { it ->
                    val pointList = mutableStateListOf<Offset>()
                    var face5Points = it.mapIndexed { index, normalizedLandmark ->
                        val pointX = normalizedLandmark.x() * imageWidth
                        val pointY = normalizedLandmark.y() * imageHeight

                        if (pointX < boundingBoxPaddingX) {
                            boundingBoxPaddingX = pointX
                        }

                        if (pointY < boundingBoxPaddingY) {
                            boundingBoxPaddingY = pointY
                        }


                        if (pointX > rightPadding) {
                            rightPadding = pointX
                        }

                        if (pointY > bottomPadding) {
                            bottomPadding = pointY
                        }
                        val point = Offset(
                            x = xOffset + pointX,
                            y = yOffset + pointY
                        )
                        // Points at these five mesh indices are also collected into pointList.
                        if (
                            index == 6 ||
                            index == 127 ||
                            index == 264 ||
                            index == 468 ||
                            index == 473
                        ) pointList.add(point)
                        point
                    }

                    drawContext.canvas.drawPoints(
                        PointMode.Points,
                        face5Points,
                        pointPaint
                    )
                }
                // Connector lines are drawn for the first face only, looking up landmarks[0] by
                // each connection's start and end index.
                FaceLandmarker.FACE_LANDMARKS_CONNECTORS.forEach {
                    drawContext.canvas.drawLine(
                        Offset(
                            x = xOffset + landmarks[0][it.start()]
                                .x() * imageWidth,
                            y = yOffset + landmarks[0][it.start()]
                                .y() * imageHeight
                        ),
                        Offset(
                            x = xOffset + landmarks[0][it.end()]
                                .x() * imageWidth,
                            y = yOffset + landmarks[0][it.end()]
                                .y() * imageHeight
                        ),
                        linePaint
                    )
                }
            }
        }

        // ===== 绘制人体姿态关键点 =====
        poseLandmarkerResult?.let { result ->
            if (result.landmarks().isEmpty()) return@let
            // Because of the early return above, this block runs only when at least one pose was
            // detected.
            run {
                result.landmarks().forEach {
                    var landmarkList = it.mapIndexed { index, normalizedLandmark ->
                        val point = Offset(
                            x = poseXOffset + normalizedLandmark.x() * poseImageWidth * poseScaleFactor,
                            y = poseYOffset + normalizedLandmark.y() * poseImageHeight * poseScaleFactor
                        )
                        point
                    }
                    // Pose points and lines are skipped when draw is false, although their
                    // coordinates are still computed.
                    if (draw)
                        drawPoints(
                            landmarkList,
                            PointMode.Points,
                            pointPaint.color,
                            pointPaint.strokeWidth
                        )
                }
                // Skeleton lines connect the first detected pose only, using the same fit scale
                // and offsets as its points.
                PoseLandmarker.POSE_LANDMARKS.forEach {
                    if (draw)
                        drawLine(
                            linePaint.color,
                            Offset(
                                x = poseXOffset + result.landmarks()[0][it.start()]
                                    .x() * poseImageWidth * poseScaleFactor,
                                y = poseYOffset + result.landmarks()[0][it.start()]
                                    .y() * poseImageHeight * poseScaleFactor
                            ),
                            Offset(
                                x = poseXOffset + result.landmarks()[0][it.end()]
                                    .x() * poseImageWidth * poseScaleFactor,
                                y = poseYOffset + result.landmarks()[0][it.end()]
                                    .y() * poseImageHeight * poseScaleFactor
                            ),
                            linePaint.strokeWidth
                        )
                }
            }

            // ===== 绘制外边框 =====
            // 拿前11个点计算外边框
            val head11Points = (0..10).map { i ->
                val landmark = result.landmarks()[0][i]
                Offset(
                    x = poseXOffset + landmark.x() * poseImageWidth * poseScaleFactor,
                    y = poseYOffset + landmark.y() * poseImageHeight * poseScaleFactor
                )
            }

            // Builds a box around landmarks 0 to 10 of the first pose, which requires that pose to
            // hold at least eleven landmarks. The height is at least 1.5 times the width, with the
            // extra split evenly above and below. Example: x 100..300 and y 400..520 give width
            // 200 and height 120. Then finalHeight is max(120, 300)=300, top is 400-90=310, and
            // bottom is 610.
            val newWidth = head11Points.maxOf { it.x } - head11Points.minOf { it.x }
            val newHeight = head11Points.maxOf { it.y } - head11Points.minOf { it.y }
            val finalHeight = maxOf(newHeight, newWidth * 1.5f)
            val minY = head11Points.minOf { it.y } - (finalHeight - newHeight) / 2f
            val left = head11Points.minOf { it.x }
            val right = head11Points.maxOf { it.x }
            val top = minY
            val bottom = minY + finalHeight
            if (draw)
                // Draws a semi-transparent dashed outline, 2 dp wide converted to pixels by the
                // draw scope's density, with 10 px dashes and 10 px gaps.
                drawRect(
                    Color(0x800000FF),
                    topLeft = Offset(left, top),
                    size = Size(right - left, bottom - top),
                    style = Stroke(
                        width = Dp(2f).toPx(),
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10F, 10F), 0f)
                    )
                )
        }
    }
}
