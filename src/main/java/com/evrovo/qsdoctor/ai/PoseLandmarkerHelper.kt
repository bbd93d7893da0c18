/*
 * Wraps one MediaPipe PoseLandmarker that lives from construction until clearPoseLandmarker. Setup
 * runs in init, so a failed load reaches landmarkerListener.onError during construction and leaves
 * the landmarker null, which makes later detectAsync calls do nothing. In live-stream mode each
 * frame's result is wrapped in a one-element list with the frame size before it reaches the
 * listener.
 */
package com.evrovo.qsdoctor.ai

import android.content.Context
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.Delegate
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.poselandmarker.PoseLandmarker
import com.google.mediapipe.tasks.vision.poselandmarker.PoseLandmarkerResult
import com.evrovo.qsdoctor.utils.LOG

/**
 * 人体姿态检测工具：MediaPipe PoseLandmarker 在创建时加载；LIVE_STREAM 模式下每帧的结果连同帧尺寸交给 landmarkerListener。
 */
class PoseLandmarkerHelper(
    private val currentDelegate: Int,
    private val runningMode: RunningMode,
    private val context: Context,
    private val landmarkerListener: LandmarkerListener,
) {

    /**
     * Null before setup succeeds and after clearing; every use goes through a safe call.
     */
    private var poseLandmarker: PoseLandmarker? = null

    init {
        setupPoseLandmarker()
    }

    private fun setupPoseLandmarker() {
        // Any delegate value other than DELEGATE_GPU runs on the CPU. The model is read from the
        // app's assets by this file name.
        val baseOptions = BaseOptions.builder()
            .setDelegate(if (currentDelegate == DELEGATE_GPU) Delegate.GPU else Delegate.CPU)
            .setModelAssetPath(MODEL_POSE_LANDMARKER)
            .build()
        try {
            val optionsBuilder = PoseLandmarker.PoseLandmarkerOptions.builder()
                .setBaseOptions(baseOptions)
                .setRunningMode(runningMode)
            // 只有 LIVE_STREAM 模式通过监听返回结果
            if (runningMode == RunningMode.LIVE_STREAM) {
                // These callbacks fire asynchronously, so listener methods may run off the thread
                // that called detectAsync.
                optionsBuilder
                    .setResultListener(this::returnLivestreamResult)
                    .setErrorListener(this::returnLivestreamError)
            }
            poseLandmarker = PoseLandmarker.createFromOptions(context, optionsBuilder.build())
        } catch (e: RuntimeException) {
            LOG.e(TAG, "Pose Landmarker failed to load the task with error: " + e.message)
            // Reports GPU_ERROR only when the GPU delegate was chosen, so the listener can tell
            // the two failure kinds apart.
            landmarkerListener.onError(
                "Pose Landmarker failed to initialize. See error logs for details",
                if (currentDelegate == DELEGATE_GPU) GPU_ERROR else OTHER_ERROR
            )
        }
    }

    fun clearPoseLandmarker() {
        // Releases the native task. Since setup runs only from init, this helper cannot detect
        // again afterwards.
        poseLandmarker?.close()
        poseLandmarker = null
    }

    // frameTime 需单调递增（LIVE_STREAM 要求）
    fun detectAsync(mpImage: MPImage, frameTime: Long) {
        // Returns at once; the result comes back later through returnLivestreamResult.
        poseLandmarker?.detectAsync(mpImage, frameTime)
    }

    private fun returnLivestreamResult(result: PoseLandmarkerResult, input: MPImage) {
        // A single result is wrapped in a list of one, which is the shape ResultBundle.results
        // expects; height comes before width, as in the bundle's fields.
        landmarkerListener.onResults(ResultBundle(listOf(result), input.height, input.width))
    }

    private fun returnLivestreamError(error: RuntimeException) {
        landmarkerListener.onError(error.message ?: "An unknown error has occurred")
    }

    companion object {
        private const val TAG = "PoseLandmarkerHelper"
        private const val MODEL_POSE_LANDMARKER = "pose_landmarker_full.task"

        // currentDelegate: 0 = CPU, 1 = GPU
        const val DELEGATE_GPU = 1
        /**
         * These are the values onError receives as errorCode, separate from the delegate constant
         * even where the numbers match.
         */
        const val OTHER_ERROR = 0
        const val GPU_ERROR = 1
    }

    data class ResultBundle(
        val results: List<PoseLandmarkerResult>,
        val inputImageHeight: Int,
        val inputImageWidth: Int,
    )

    interface LandmarkerListener {
        /**
         * Runtime errors from MediaPipe use this default; only a failed setup sends GPU_ERROR.
         */
        fun onError(error: String, errorCode: Int = OTHER_ERROR)
        fun onResults(resultBundle: ResultBundle)
    }
}
