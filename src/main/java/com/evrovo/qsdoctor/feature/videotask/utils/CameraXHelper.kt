/*
 * Drives a CameraX camera: setupCamera obtains the provider asynchronously, builds preview, FHD
 * video capture and RGBA frame analysis, and binds them to the activity's lifecycle.
 * startRecording then writes video with audio to a file and checks audio amplitude on each status
 * event, calling back after a configured stretch of silence. The selector, bound use cases, active
 * recording and silence timer are shared state, so setupCamera must finish before recording can
 * start or toggleCamera can rebind.
 */
package com.evrovo.qsdoctor.feature.videotask.utils

import android.content.Context
import android.media.Image
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.evrovo.qsdoctor.GlobalVm
import com.evrovo.qsdoctor.utils.LOG
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ExecutorService

class CameraXHelper(private val context: ComponentActivity, private val previewView: PreviewView, private val cameraExecutor: ExecutorService) : CameraHelper {
    /**
     * Starts on the front camera; every bind reads it, so toggleCamera only flips it and rebinds.
     */
    private var cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    fun currentCameraSelector() = cameraSelector
    private var imageAnalysis: ImageAnalysis? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var videoCapture: VideoCapture<Recorder>? = null
    private var activeRecording: Recording? = null
    private var preview: Preview? = null

    //声音检测
    private var silenceStartTime: Long = 0 // 记录音频静音开始的时间，-1 表示停止检测
    override fun setupCamera(
        onCameraSetupSuccess: () -> Unit,
        onCameraSetupFailed: (e: Exception) -> Unit,
        imageAnalyzer: ((
            bitmap: Image?,
            imageProxy: ImageProxy?,
            exposure: Int,
            isCapable: Boolean,
        ) -> Unit)?,
    ) {
        //获取相机提供者
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // Runs on the main thread once the provider future completes; frames later arrive on
        // cameraExecutor instead.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // If the activity is already gone, neither callback fires, but the provider is still
            // kept, so releaseCamera can unbind it.
            if (context.isDestroyed) return@addListener
            val imagePreview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
            this.preview = imagePreview
            //视频录制
            val recorder = Recorder.Builder()
                .setQualitySelector(QualitySelector.from(Quality.FHD)).build()
            videoCapture = VideoCapture.withOutput(recorder)
            //图片分析
            val builder = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            builder.setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
            imageAnalysis = builder.build()
            //此函数在每帧图像到达时都会被调用，需要快速处理图像，以免影响相机的正常运行
            imageAnalysis?.setAnalyzer(cameraExecutor, { imageProxy ->
                LOG.d("CameraXHelper", "Average luminosity: $imageProxy")
                // When an analyzer is given it gets the ImageProxy with no Image, exposure 0 and
                // isCapable true, and must close the proxy itself or no further frames arrive;
                // without one, each frame is closed at once.
                if (imageAnalyzer != null) imageAnalyzer(null, imageProxy, 0, true) else imageProxy.close()
            })
            // Binding exceptions are passed to onCameraSetupFailed rather than escaping the
            // listener.
            try {
                bindCameraUseCases()
                LOG.d("CameraXHelper", "Use case binding success")
                onCameraSetupSuccess()
            } catch (exc: Exception) {
                LOG.e("CameraXHelper", "Use case binding failed", exc)
                onCameraSetupFailed(exc)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    private fun bindCameraUseCases() {
        // Unbinding first lets the same use cases be bound again to the other camera; both calls
        // do nothing while the provider is still null.
        cameraProvider?.unbindAll()
        cameraProvider?.bindToLifecycle(context, cameraSelector, preview, videoCapture, imageAnalysis)
    }

    fun toggleCamera() {
        // 切换相机
        cameraSelector =
            if (cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA)
                CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
        bindCameraUseCases()
    }

    override fun startRecording(
        context: Context,
        outputFile: File,
        onRecordingStarted: () -> Unit,
        onRecordingFinished: (success: Boolean, savedUri: Uri?) -> Unit,
        onAudioSilent: () -> Unit,
    ) {
        // If setup has not built videoCapture yet, nothing starts and no callback fires.
        videoCapture?.let {
            // 首先，准备好录制的输出选项
            val options = FileOutputOptions.Builder(outputFile).build()
            // 生成预录制视频
            activeRecording =
                it.output.prepareRecording(context, options).withAudioEnabled().start(ContextCompat.getMainExecutor(context)) { recordEvent ->
                    LOG.d("CameraXHelper", "recordEvent -> ${recordEvent.recordingStats}")
                    when (recordEvent) {
                        is VideoRecordEvent.Start -> {
                            onRecordingStarted() // 录制开始
                            // Each new recording re-arms silence detection, even when the last one
                            // ended with it at -1.
                            silenceStartTime = 0
                            LOG.d("CameraXHelper", "[Silent][start]② reset")
                        }

                        is VideoRecordEvent.Finalize -> {
                            if (!recordEvent.hasError()) onRecordingFinished(true, recordEvent.outputResults.outputUri)
                            else onRecordingFinished(false, null)
                            activeRecording = null
                        }
                        //如果静音持续时间超过配置的秒数则提醒
                        is VideoRecordEvent.Status -> if (silenceStartTime >= 0) {
                            val steam = recordEvent.recordingStats.audioStats.audioAmplitude
                            // Amplitude below 0.0055 counts as silent; a single louder status
                            // resets the timer to 0.
                            val isSilent = steam < 0.0055
                            if (isSilent) {
                                if (silenceStartTime == 0L)
                                    SimpleDateFormat("HH:mm:ss").format(Date()).apply {
                                        LOG.d("CameraXHelper", "[Silent][start]①=${this}  ---------  $steam")
                                    }.also { silenceStartTime = System.currentTimeMillis() }
                                else {
                                    val duration = System.currentTimeMillis() - silenceStartTime
                                    LOG.d("CameraXHelper", "[Silent][ing]=${SimpleDateFormat("HH:mm:ss").format(Date())} ---------  $steam")
                                    // With soundDetectionSeconds of 5, silence must last 5000 ms
                                    // from its first silent status; at 5200 ms the callback fires
                                    // and the state becomes -1, so it does not repeat.
                                    if (duration >= GlobalVm.detectConfig.soundDetectionSeconds * 1000) {
                                        onAudioSilent()
                                        silenceStartTime = -1
                                        LOG.d("CameraXHelper", "[Silent][end]=${SimpleDateFormat("HH:mm:ss").format(Date())}")
                                    }
                                }
                            } else {
                                //重置
                                silenceStartTime = 0
                                LOG.d("CameraXHelper", "[Silent][start]① reset  $steam")
                            }
                        }
                    }
                }
        }
    }

    override fun stopRecording() {
        LOG.d("CameraXHelper", "recordEvent -> 【stopRecording】 recordEvent ->recordEvent ->recordEvent ->recordEvent ->recordEvent ->recordEvent -> $activeRecording")
        // onRecordingFinished still arrives later through the Finalize event; the -1 below stops
        // silence checks on any further status events.
        activeRecording?.stop()  // 停止录制
        activeRecording = null
        silenceStartTime = -1L
    }

    override fun releaseCamera() {
        // Only unbinds; the provider and use cases are kept, so a later bind can reuse them.
        cameraProvider?.unbindAll() // 释放相机资源
    }
}
