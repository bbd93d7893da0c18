/*
 * Models each stage of a video recording session, from the environment check through recording,
 * stopping, posture adjustment and countdown, as one sealed hierarchy that carries a numeric code
 * and a display message. Stateless stages are data objects and stages with payload are data
 * classes, so callers can match exhaustively with when. Every code in the hierarchy is distinct;
 * the two setup-success stages use negative codes. Several adjust stages override message so the
 * text they show depends on the debug flag.
 */
package com.evrovo.qsdoctor.feature.videotask.consts

/**
 * 采集状态
 */
sealed class RecordState(
    val code: Int,
    open val message: String
) {
    /**
     * Set to true on every instance and never reassigned, so each overriding message getter below
     * returns its own detailed text rather than the constructor text.
     */
    val debug: Boolean = true

    /**
     * 未检测前置条件
     */
    data object HardwareCheckRequired : RecordState(0, "需要环境检测")

    /**
     * 环境检测中，保持坐姿，请等待
     */
    data object HardwareChecking : RecordState(1, "环境检测中，保持坐姿，请等待")

    /**
     * 摄像头设置成功
     */
    data object HardwareCameraSetupSuccess : RecordState(-1, "")

    /**
     * 检测成功，等待开始
     */
    data object HardwareCheckSuccess : RecordState(-2, "环境检测完成，待录制")

    /**
     * 摄像头设置失败
     */
    data object HardwareCameraSetupFailed : RecordState(5, "摄像头设置失败，重试中")

    /**
     * 环境检测失败
     */
    data object HardwareCheckFailed : RecordState(6, "环境检测失败")

    data object CameraRecording : RecordState(10, "录制中")
    data object CameraRecordingFailed : RecordState(11, "录制失败")
    data object CameraRecordingCompleted : RecordState(12, "录制完成，等待上传")

    data object CameraRecordingStarting : RecordState(14, "启动录制中")

    /**
     * Overrides message and also passes it to the constructor, so a caller-supplied message
     * replaces the default under code 15 in both places.
     */
    data class CameraRecordingStopping(
        val isCompleted: Boolean,
        val isInvalidate: Boolean,
        override val message: String = "录制停止中",
    ) : RecordState(15, message)

    /**
     * Carries only a flag; its message is fixed at construction, unlike the stopping stage.
     */
    data class CameraRecordingStopped(
        val hasInvalidate: Boolean
    ) : RecordState(16, "录制已停止")

    /**
     * 录制提示环节结束
     */
    data object PromptsComplete : RecordState(32, "提示词结束")

    /**
     * 环境检测无效，附带提示信息
     */
    data class EnvDetectInvalidate(
        override val message: String
    ) : RecordState(70, message)


    /**
     * Uses an empty message, so it shows no text, like the camera-setup-success and silence
     * stages.
     */
    data object AdjustNormal : RecordState(40, "")

    data object SilentDetectLong : RecordState(61, "")

    /**
     * 调整采集阶段提示状态
     */
    data object AdjustMultiplePeople : RecordState(42, "存在多人")
    data object AdjustPosture : RecordState(41, "请保持坐姿端正")

    data object AdjustHeadInVirtualLine :
        RecordState(43, "请保持坐姿端正") {
        /**
         * Example: with debug true this returns the line-break text; if debug were false it would
         * return the constructor text passed with code 43.
         */
        override val message: String
            get() = if (debug) {
                "请调整坐姿，居于摄像头内\n"
            } else {
                super.message
            }
    }

    data object AdjustLookAtCamera :
        RecordState(44, "请保持目光直视镜头") {
        override val message: String
            get() = if (debug) {
                "调整坐姿，直视摄像头，\n请不要转头"
            } else {
                super.message
            }
    }

    data object AdjustHeadLevel :
        RecordState(45, "保持目光直视镜头") {
        override val message: String
            get() = if (debug) {
                "请调整坐姿，直视摄像头，\n请不要歪头"
            } else {
                super.message
            }
    }

    data object AdjustDistanceNear :
        RecordState(47, "请保持坐姿端正") {
        override val message: String
            get() = if (debug) {
                "请调整坐姿，距离近一些\n(0.6m ~ 0.8m 之间)"
            } else {
                super.message
            }
    }

    /**
     * Codes are not in declaration order: far is 46 and near is 47.
     */
    data object AdjustDistanceFar :
        RecordState(46, "请保持坐姿端正") {
        override val message: String
            get() = if (debug) {
                "请调整坐姿，距离远一些\n(0.6m ~ 0.8m 之间)"
            } else {
                super.message
            }
    }


    /**
     * 调整坐姿提示（手、肩、头）
     */
    data object AdjustHandsFlat : RecordState(49, "请减少手部动作") {
        override val message: String
            get() = if (debug) {
                "请调整坐姿，手部放平\n"
            } else {
                super.message
            }
    }

    /**
     * Shares its constructor text with AdjustHandsFlat, so only the debug text tells the two
     * apart.
     */
    data object AdjustShoulder : RecordState(48, "请减少手部动作") {
        override val message: String
            get() = if (debug) {
                "请调整坐姿，摆正肩膀\n"
            } else {
                super.message
            }
    }

    data object AdjustHeadDown : RecordState(51, "请保持目光直视镜头") {
        override val message: String
            get() = if (debug) {
                "请调整坐姿，不要低头\n"
            } else {
                super.message
            }
    }

    data object AdjustHeadUp : RecordState(50, "请保持目光直视镜头") {
        override val message: String
            get() = if (debug) {
                "请调整坐姿，不要仰视\n"
            } else {
                super.message
            }
    }

    /**
     * Has no message override, so its text does not depend on debug.
     */
    data object AdjustMouseClosed : RecordState(53, "没有说话")

    /** 等待启动计时器 (有文本) */
    data object CountingDownRecordingPrepareStart : RecordState(21, "请准备录制")

    /** 启动计时器 (有文本) */
    data object CountingDownRecordingPrepareStop : RecordState(22, "启动倒计时开始结束")
}
