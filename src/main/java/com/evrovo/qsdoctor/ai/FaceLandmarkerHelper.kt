/*
 * Wraps one MediaPipe FaceLandmarker that lives from construction until clearFaceLandmarker. Setup
 * runs in init, so a failed load reaches landmarkerListener.onError during construction and leaves
 * the landmarker null, which turns later detectAsync calls into no-ops. In live-stream mode
 * MediaPipe calls back into returnLivestreamResult or returnLivestreamError, and both forward to
 * the same listener.
 */
package com.evrovo.qsdoctor.ai

import android.content.Context
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.Delegate
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarkerResult
import com.evrovo.qsdoctor.utils.LOG

/**
 * 人脸关键点检测工具：MediaPipe FaceLandmarker 在创建时加载；LIVE_STREAM 模式下每帧的结果连同帧尺寸交给 landmarkerListener。
 */
class FaceLandmarkerHelper(
    private val currentDelegate: Int,
    private val runningMode: RunningMode,
    private val context: Context,
    private val landmarkerListener: LandmarkerListener,
) {

    /**
     * Null before setup succeeds and after clearing; every use goes through a safe call.
     */
    private var faceLandmarker: FaceLandmarker? = null

    init {
        setupFaceLandmarker()
    }

    private fun setupFaceLandmarker() {
        // Any delegate value other than DELEGATE_GPU selects the CPU. The model is loaded from the
        // app's assets under this name.
        val baseOptions = BaseOptions.builder()
            .setDelegate(if (currentDelegate == DELEGATE_GPU) Delegate.GPU else Delegate.CPU)
            .setModelAssetPath(MODEL_FACE_LANDMARKER)
            .build()
        try {
            val optionsBuilder = FaceLandmarker.FaceLandmarkerOptions.builder()
                .setBaseOptions(baseOptions)
                .setRunningMode(runningMode)
            // 只有 LIVE_STREAM 模式通过监听返回结果
            if (runningMode == RunningMode.LIVE_STREAM) {
                // Results are delivered asynchronously, so listener methods may run off the
                // caller's thread.
                optionsBuilder
                    .setResultListener(this::returnLivestreamResult)
                    .setErrorListener(this::returnLivestreamError)
            }
            faceLandmarker = FaceLandmarker.createFromOptions(context, optionsBuilder.build())
        } catch (e: RuntimeException) {
            LOG.e(TAG, "Face Landmarker failed to load the task with error: " + e.message)
            // The error code tells the listener whether the GPU delegate was in use when loading
            // failed.
            landmarkerListener.onError(
                "Face Landmarker failed to initialize. See error logs for details",
                if (currentDelegate == DELEGATE_GPU) GPU_ERROR else OTHER_ERROR
            )
        }
    }

    fun clearFaceLandmarker() {
        // Frees the native task. The helper then stays idle, since setup runs only from init; a
        // new helper is needed to detect again.
        faceLandmarker?.close()
        faceLandmarker = null
    }

    // frameTime 需单调递增（LIVE_STREAM 要求）
    fun detectAsync(mpImage: MPImage, frameTime: Long) {
        // Hands the frame to MediaPipe and returns without waiting; the result arrives later
        // through the listener.
        faceLandmarker?.detectAsync(mpImage, frameTime)
    }

    private fun returnLivestreamResult(result: FaceLandmarkerResult, input: MPImage) {
        // Height is passed before width, matching ResultBundle's field order.
        landmarkerListener.onResults(ResultBundle(result, input.height, input.width))
    }

    private fun returnLivestreamError(error: RuntimeException) {
        landmarkerListener.onError(error.message ?: "An unknown error has occurred")
    }

    companion object {
        private const val TAG = "FaceLandmarkerHelper"
        private const val MODEL_FACE_LANDMARKER = "face_landmarker.task"

        // currentDelegate: 0 = CPU, 1 = GPU
        const val DELEGATE_GPU = 1
        /**
         * These are the values onError receives as errorCode. GPU_ERROR and DELEGATE_GPU are both
         * 1 but belong to different parameters.
         */
        const val OTHER_ERROR = 0
        const val GPU_ERROR = 1
    }

    data class ResultBundle(
        val result: FaceLandmarkerResult,
        val inputImageHeight: Int,
        val inputImageWidth: Int,
    )

    interface LandmarkerListener {
        /**
         * Runtime errors from MediaPipe use the default OTHER_ERROR; only a failed setup can pass
         * GPU_ERROR.
         */
        fun onError(error: String, errorCode: Int = OTHER_ERROR)
        fun onResults(resultBundle: ResultBundle)
    }
}
