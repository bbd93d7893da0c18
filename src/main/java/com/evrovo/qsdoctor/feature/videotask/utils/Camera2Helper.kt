/*
 * Implements CameraHelper with Camera2. setupCamera waits for the TextureView surface; openCamera
 * then picks the front camera, chooses the recording and analysis sizes and opens the device with
 * callbacks on a private HandlerThread. startSession builds every capture session from whichever
 * surfaces exist. The preview and analysis session is replaced by one that also feeds the
 * MediaRecorder in startRecording, and stopRecording rebuilds it without the recorder. Results
 * from camera callbacks reach the caller through runOnUiThread. Failures thrown synchronously in
 * openCamera or in recorder preparation are reported on the calling thread instead.
 */
package com.evrovo.qsdoctor.feature.videotask.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.Image
import android.media.ImageReader
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.TextureView
import androidx.activity.ComponentActivity
import androidx.camera.core.ImageProxy
import com.evrovo.qsdoctor.GlobalVm
import com.evrovo.qsdoctor.utils.LOG
import java.io.File
import kotlin.math.max

/**
 * Camera2 版 CameraHelper：前置摄像头预览到 TextureView，ImageReader 把 YUV 帧交给分析回调
 * （imageProxy 为 null，角度为帧需要旋转的度数），MediaRecorder 录制带音频的视频。
 */
@SuppressLint("MissingPermission")
class Camera2Helper(private val context: ComponentActivity, private val textureView: TextureView) : CameraHelper {
    private val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * The thread starts at construction and ends only in releaseCamera. Device, session and image
     * callbacks, the amplitude polling and stopRecording's work all run on it through
     * cameraHandler.
     */
    private val cameraThread = HandlerThread("Camera2Helper").apply { start() }
    private val cameraHandler = Handler(cameraThread.looper)

    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    private var imageReader: ImageReader? = null
    private var previewSurface: Surface? = null
    /**
     * Stays 1920x1080 until openCamera replaces it with the chosen recorder size. The preview
     * buffer, the recorder's video size and configureTransform all read it.
     */
    private var videoSize = Size(1920, 1080)
    /**
     * Recomputed only in openCamera as (sensor orientation + display degrees) % 360. For example,
     * a sensor at 270 with ROTATION_90 gives (270 + 90) % 360 = 0. The value goes to the analysis
     * callback and to the recorder as its orientation hint.
     */
    private var imageDegree = 0

    private var mediaRecorder: MediaRecorder? = null
    private var outputFile: File? = null
    /**
     * Kept here because stopRecording runs later on the camera thread and must report the saved
     * file to whoever started the recording.
     */
    private var onRecordingFinished: ((success: Boolean, savedUri: Uri?) -> Unit)? = null

    //声音检测
    private var silenceStartTime: Long = 0 // 记录音频静音开始的时间，-1 表示停止检测

    /**
     * If the surface already exists, the camera opens at once; otherwise opening waits for
     * onSurfaceTextureAvailable. Setting the listener replaces any earlier one, so two calls
     * before the surface is ready keep only the last set of callbacks.
     */
    override fun setupCamera(
        onCameraInitialized: () -> Unit,
        onFailure: (e: Exception) -> Unit,
        onResults: ((bitmap: Image?, imageProxy: ImageProxy?, exposure: Int, isCapable: Boolean) -> Unit)?,
    ) {
        if (textureView.isAvailable) {
            openCamera(onCameraInitialized, onFailure, onResults)
            return
        }
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) =
                openCamera(onCameraInitialized, onFailure, onResults)

            // Re-fits the preview to the new view size using the current videoSize.
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) =
                configureTransform(width, height)

            // Returning true lets the TextureView release the SurfaceTexture itself once it is
            // destroyed.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    private fun openCamera(
        onCameraInitialized: () -> Unit,
        onFailure: (e: Exception) -> Unit,
        onResults: ((bitmap: Image?, imageProxy: ImageProxy?, exposure: Int, isCapable: Boolean) -> Unit)?,
    ) {
        try {
            // first throws NoSuchElementException when no camera reports LENS_FACING_FRONT, and
            // the catch below turns that into onFailure.
            val cameraId = cameraManager.cameraIdList.first {
                cameraManager.getCameraCharacteristics(it)
                    .get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
            }
            val characteristics = cameraManager.getCameraCharacteristics(cameraId)
            // A missing stream configuration map throws here, which also ends in onFailure.
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
            // 前置摄像头：帧需旋转 (传感器角度 + 屏幕角度) 度，镜像由调用方处理
            imageDegree = ((characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0) + displayDegrees()) % 360
            // Picks the largest recorder size, by area, that fits within 1920x1080. For example,
            // from 3840x2160, 1920x1080 and 1280x720 it takes 1920x1080. If every size is larger,
            // it falls back to the smallest.
            videoSize = chooseSize(map.getOutputSizes(MediaRecorder::class.java), 1920, 1080)
            // Analysis frames are capped at 640x360 by the same rule, independently of the
            // recording size, so the analysis callback gets small frames.
            val analysisSize = chooseSize(map.getOutputSizes(ImageFormat.YUV_420_888), 640, 360)

            // The preview buffer uses the recording size, so the preview shows the same framing
            // that is recorded and configureTransform can work from videoSize alone.
            textureView.surfaceTexture!!.setDefaultBufferSize(videoSize.width, videoSize.height)
            previewSurface = Surface(textureView.surfaceTexture)
            configureTransform(textureView.width, textureView.height)

            // Room for two images lets acquireLatestImage skip to the newest frame. A null result,
            // meaning no new frame, is simply ignored.
            imageReader = ImageReader.newInstance(analysisSize.width, analysisSize.height, ImageFormat.YUV_420_888, 2).apply {
                setOnImageAvailableListener({ reader ->
                    val image = reader.acquireLatestImage() ?: return@setOnImageAvailableListener
                    // 分析回调同步处理完该帧后再关闭
                    try {
                        // The callback runs synchronously on the camera thread, and the finally
                        // closes the image right after it returns. Any use of the Image must
                        // therefore finish inside the call.
                        onResults?.invoke(image, null, imageDegree, true)
                    } finally {
                        image.close()
                    }
                }, cameraHandler)
            }

            // The device callbacks arrive on cameraHandler.
            cameraManager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    cameraDevice = camera
                    // A successful open goes straight into a preview-plus-analysis session.
                    // onCameraInitialized fires only once that session is configured, not when the
                    // device opens.
                    startSession(camera, null, {
                        context.runOnUiThread { onCameraInitialized() }
                    }, { e ->
                        context.runOnUiThread { onFailure(e) }
                    })
                }

                // A disconnect closes and forgets the device without telling the caller, so a
                // later startRecording returns without any callback.
                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    cameraDevice = null
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    cameraDevice = null
                    context.runOnUiThread { onFailure(IllegalStateException("Camera error: $error")) }
                }
            }, cameraHandler)
        } catch (e: Exception) {
            LOG.e("Camera2Helper", "openCamera failed", e)
            // Synchronous failures, such as no front camera, no stream map or no surface texture,
            // reach onFailure on the calling thread rather than through runOnUiThread.
            onFailure(e)
        }
    }

    // 预览 + 分析（+ 录制）共用一个会话；切换录制状态时重建
    @Suppress("DEPRECATION")
    private fun startSession(
        camera: CameraDevice,
        recorderSurface: Surface?,
        onConfigured: () -> Unit,
        onFailed: (e: Exception) -> Unit,
    ) {
        // A device keeps one active session, so the old one is closed and cleared first. One
        // request targets every surface, so preview, analysis and the recorder, if present, all
        // receive each frame.
        try {
            captureSession?.close()
            captureSession = null
            val surfaces = listOfNotNull(previewSurface, imageReader?.surface, recorderSurface)
            // TEMPLATE_RECORD is used only when a recorder surface is passed, as in
            // startRecording; otherwise TEMPLATE_PREVIEW is used.
            val template = if (recorderSurface != null) CameraDevice.TEMPLATE_RECORD else CameraDevice.TEMPLATE_PREVIEW
            val request = camera.createCaptureRequest(template).apply { surfaces.forEach { addTarget(it) } }.build()
            camera.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    captureSession = session
                    // The repeating request keeps frames flowing until the session is closed or
                    // replaced. onConfigured is the caller's signal that all outputs are live.
                    session.setRepeatingRequest(request, null, cameraHandler)
                    onConfigured()
                }

                // captureSession stays null here because it was cleared above, so after a failed
                // configuration no session is running.
                override fun onConfigureFailed(session: CameraCaptureSession) {
                    onFailed(IllegalStateException("Camera session configuration failed"))
                }
            }, cameraHandler)
        } catch (e: Exception) {
            LOG.e("Camera2Helper", "startSession failed", e)
            onFailed(e)
        }
    }

    override fun startRecording(
        context: Context,
        file: File,
        onRecordingStarted: () -> Unit,
        onRecordingFinished: (success: Boolean, savedUri: Uri?) -> Unit,
        onDetectedLongSilent: () -> Unit,
    ) {
        // 相机未就绪时不录制，也不回调
        val camera = cameraDevice ?: return
        // The Context constructor exists only from API 31 (S); older versions use the deprecated
        // no-argument one.
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context)
        else @Suppress("DEPRECATION") MediaRecorder()
        try {
            // MediaRecorder needs this order: sources, then output format, then file and encoder
            // settings, then prepare. Calls out of order throw, and the catch below handles that
            // like any other prepare failure.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setOutputFile(file.absolutePath)
            recorder.setVideoEncodingBitRate(10_000_000)
            recorder.setVideoFrameRate(30)
            recorder.setVideoSize(videoSize.width, videoSize.height)
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // The file is tagged with the same rotation the analysis frames get, so players turn
            // the video the same way.
            recorder.setOrientationHint(imageDegree)
            recorder.prepare()
        } catch (e: Exception) {
            LOG.e("Camera2Helper", "MediaRecorder prepare failed", e)
            recorder.release()
            // A prepare failure reports (false, null) on the calling thread and leaves the running
            // preview session as it is.
            onRecordingFinished(false, null)
            return
        }
        // These fields are set before the session swap, so a stopRecording that runs before the
        // session is configured can still find and release this recorder.
        mediaRecorder = recorder
        outputFile = file
        this.onRecordingFinished = onRecordingFinished
        startSession(camera, recorder.surface, {
            // If stopRecording already ran, or a newer recording replaced this one, mediaRecorder
            // no longer points at this recorder and it must not start. For example, a stop issued
            // before configuration has already released it, with stop() failing and a (false,
            // null) result.
            if (mediaRecorder !== recorder) return@startSession
            recorder.start()
            // Resetting to 0 clears a -1 left by an earlier recording, so silence detection runs
            // again for this one.
            silenceStartTime = 0
            this.context.runOnUiThread { onRecordingStarted() } // 录制开始
            // Amplitude is polled every AMPLITUDE_INTERVAL on the camera thread. The loop ends
            // itself once this recorder is stopped or replaced, or once a silence alert has set
            // silenceStartTime to -1.
            cameraHandler.postDelayed(object : Runnable {
                override fun run() {
                    if (mediaRecorder !== recorder || silenceStartTime < 0) return
                    checkSilence(recorder.maxAmplitude, onDetectedLongSilent)
                    cameraHandler.postDelayed(this, AMPLITUDE_INTERVAL)
                }
            }, AMPLITUDE_INTERVAL)
        }, {
            // Session setup failed. The recorder is released without ever starting and the caller
            // gets (false, null). The previous session was already closed in startSession, so no
            // session remains.
            mediaRecorder = null
            recorder.release()
            this.context.runOnUiThread { onRecordingFinished(false, null) }
        })
    }

    // 静音持续时间超过配置的秒数则提醒，每次录制最多一次；阈值与 CameraXHelper 相同
    private fun checkSilence(maxAmplitude: Int, onDetectedLongSilent: () -> Unit) {
        // maxAmplitude is the peak since the previous call, scaled to 0..1 by 32767. A peak of 200
        // gives about 0.0061, which counts as sound and resets the timer; a peak of 150 gives
        // about 0.0046 and counts as quiet.
        val amplitude = maxAmplitude / 32767.0
        if (amplitude >= 0.0055) {
            silenceStartTime = 0
            return
        }
        // The first quiet sample records the start time. A later quiet sample alerts once the
        // quiet has lasted soundDetectionSeconds × 1000 ms; with 10 seconds, that is 10000 ms
        // after the start. It then sets -1, so the polling loop stops and no second alert follows.
        if (silenceStartTime == 0L) {
            silenceStartTime = System.currentTimeMillis()
        } else if (System.currentTimeMillis() - silenceStartTime >= GlobalVm.detectConfig.soundDetectionSeconds * 1000) {
            silenceStartTime = -1
            context.runOnUiThread { onDetectedLongSilent() }
        }
    }

    override fun stopRecording() {
        // Posting to the camera thread orders this after startRecording's session callbacks, which
        // run on the same handler.
        cameraHandler.post {
            // 未在录制时什么也不做
            val recorder = mediaRecorder ?: return@post
            mediaRecorder = null
            // Setting -1 also stops a polling tick that is already queued.
            silenceStartTime = -1L
            // 刚开始就停止时没有有效数据，stop 会抛出异常
            val success = try {
                recorder.stop()
                true
            } catch (e: RuntimeException) {
                LOG.e("Camera2Helper", "stopRecording failed", e)
                false
            }
            recorder.release()
            // File and callback are read on the camera thread before switching to the UI thread,
            // and a file Uri is passed only when stop succeeded. The preview-plus-analysis session
            // is then rebuilt with no-op callbacks, so a failure there is silent.
            val file = outputFile
            val callback = onRecordingFinished
            context.runOnUiThread { callback?.invoke(success, if (success && file != null) Uri.fromFile(file) else null) }
            // 回到仅预览 + 分析
            cameraDevice?.let { startSession(it, null, {}, {}) }
        }
    }

    /**
     * The close work is posted, and quitSafely still delivers messages already queued before the
     * thread ends. Posts made afterwards, such as a later stopRecording, are dropped, so the
     * helper can't be used again.
     */
    override fun releaseCamera() {
        cameraHandler.post {
            captureSession?.close()
            captureSession = null
            cameraDevice?.close()
            cameraDevice = null
            imageReader?.close()
            imageReader = null
        }
        cameraThread.quitSafely()
    }

    // 相机输出按自然方向，横屏时旋转到屏幕方向并铺满视图
    private fun configureTransform(viewWidth: Int, viewHeight: Int) {
        // Only landscape gets a rotation matrix. In portrait the identity matrix is set, which
        // also clears an earlier landscape transform.
        val rotation = displayRotation()
        val matrix = Matrix()
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
            // Width and height are swapped because the camera buffer is laid out in the sensor's
            // natural orientation.
            val bufferRect = RectF(0f, 0f, videoSize.height.toFloat(), videoSize.width.toFloat())
            val centerX = viewRect.centerX()
            val centerY = viewRect.centerY()
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            // The scale makes the buffer cover the view and crops the overflow. For example, a
            // 2400x1080 view with a 1920x1080 buffer gives max(1080/1080, 2400/1920) = 1.25.
            val scale = max(viewHeight.toFloat() / videoSize.height, viewWidth.toFloat() / videoSize.width)
            matrix.postScale(scale, scale, centerX, centerY)
            // ROTATION_90 (value 1) gives -90 degrees and ROTATION_270 (value 3) gives 90 degrees.
            matrix.postRotate(90f * (rotation - 2), centerX, centerY)
        }
        textureView.setTransform(matrix)
    }

    @Suppress("DEPRECATION")
    private fun displayRotation() = context.windowManager.defaultDisplay.rotation

    private fun displayDegrees() = when (displayRotation()) {
        Surface.ROTATION_90 -> 90
        Surface.ROTATION_180 -> 180
        Surface.ROTATION_270 -> 270
        else -> 0
    }

    // 不超过给定宽高的最大尺寸；都超过时取最小的
    private fun chooseSize(sizes: Array<Size>, maxWidth: Int, maxHeight: Int): Size =
        sizes.filter { it.width <= maxWidth && it.height <= maxHeight }.maxByOrNull { it.width * it.height }
            ?: sizes.minBy { it.width * it.height }

    companion object {
        /**
         * Silence is sampled every 500 ms, twice a second.
         */
        private const val AMPLITUDE_INTERVAL = 500L
    }
}
