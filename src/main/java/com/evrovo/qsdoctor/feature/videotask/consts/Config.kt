/*
 * Tuning values for the video recording task: countdown lengths in milliseconds, a prompt
 * character limit and speed, face and head-pose thresholds, silence detection limits and the
 * preview aspect ratio. Only the recording countdown is a var, so it can be changed at runtime;
 * all other values are compile-time constants.
 */
package com.evrovo.qsdoctor.feature.videotask.consts

import com.evrovo.qsdoctor.App

object Config {

    /**
     * Debug builds record for 10,000 ms and other builds for 180,000 ms, which is three minutes;
     * any caller may overwrite this value.
     */
    var MILL_SECOND_COUNT_DOWN_FOR_RECORD = if (App.DEBUG) 10_000/*10 sec*/ else /*3 mins*/180000

    const val CONFIG_MAX_PROMPT_LIMIT = 600 //字数限制
    const val DEFAULT_PROMPT_SPEED = 3.58f

    /**
     * 倒计时三秒 - 希望用户准备
     */
    const val MILL_SECOND_COUNT_DOWN_FOR_READY = 3000

    /**
     * 录制时, 倒计时三十秒, 提醒用户
     */
    const val MILL_SECOND_COUNT_DOWN_FOR_WARNING: Int = 30_000

    /**
     * 闭眼时差值
     */
    const val EYE_MAX_WIDTH = 0.122
    /**
     * 闭眼时差值
     */
    const val EYE_MIN_WIDTH = 0.015
    /**
     * 稍微转头时
     */
    const val HEAD_Y_ANGEL = 0.06
    /**
     * 稍微转头时
     */
    const val HEAD_X_ANGEL = 0.09
    /**
     * 转头时
     */
    const val HEAD_Z_UP_OFFSET = 0.08
    /**
     * The down offset is negative, while the up offset is positive.
     */
    const val HEAD_Z_DOWN_OFFSET = -0.05

    /**
     * 准备录制
     */
    const val SHOULDER_ANGEL = 0.06

    /**
     * 静音触发最小阈值，低于该阈值认为是静音
     */
    const val SILENCE_THRESHOLD = 0.0055
    /**
     * 静音持续时长阈值，超过该时长认为没有检测到人说话
     */
    const val SILENCE_DURATION_THRESHOLD = 3000L//毫秒

    /**
     * Width over height, about 1.778.
     */
    const val PREVIEW_ASPECT_RATIO = 16f / 9f
}
