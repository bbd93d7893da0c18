/*
 * Declares a camera contract whose calls run in order: setupCamera first, then startRecording and
 * stopRecording, and releaseCamera last. The companion's create picks the implementation from
 * whichever view the caller supplies.
 */
package com.evrovo.qsdoctor.feature.videotask.utils

import android.content.Context
import android.media.Image
import android.net.Uri
import android.view.TextureView
import androidx.activity.ComponentActivity
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import java.io.File
import java.util.concurrent.ExecutorService

interface CameraHelper {
    fun setupCamera(
        onCameraInitialized: () -> Unit,
        onFailure: (e: Exception) -> Unit,
        onResults: ((bitmap: Image?, imageProxy: ImageProxy?, exposure:Int, isCapable:Boolean) -> Unit)? = null
    )
    /**
     * In CameraXHelper, onDetectedLongSilent fires once per recording after a long enough silence,
     * and savedUri is null whenever success is false.
     */
    fun startRecording(
        context: Context,
        file: File,
        onRecordingStarted: () -> Unit,
        onRecordingFinished: (success: Boolean, savedUri: Uri?) -> Unit,
        onDetectedLongSilent: () -> Unit,
    )

    // 停止录像
    fun stopRecording()

    // 释放相机资源
    fun releaseCamera()

    companion object {
        fun create(
            context: ComponentActivity,
            previewView: PreviewView?,      // CameraXHelper 需要，可能为 null
            textureView: TextureView?,      // Camera2Helper 需要，可能为 null
            cameraExecutor: ExecutorService // 共用线程池
        ): CameraHelper? {
            // A TextureView takes precedence: if both views are passed, Camera2Helper is built and
            // previewView and the executor go unused; null is returned only when neither view is
            // given.
            return if (textureView != null) {
                Camera2Helper(context, textureView)
            } else if (previewView != null) {
                CameraXHelper(context, previewView, cameraExecutor)
            } else {
                null
            }
        }
    }
}
