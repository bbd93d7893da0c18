/*
 * Supplies a default AppConfig and turns any AppConfig into an AppConfigWrapper. The wrapper holds
 * "low~high" ranges split into numeric bounds, a Rect built from the position values, and boolean
 * flags.
 */
@file:JvmName("VideoDetectConfigKt")

package com.evrovo.qsdoctor.repo.remote.model.videotask

import androidx.compose.ui.geometry.Rect

val defaultVideoAppCfg: AppConfig = AppConfig(
    yaw = "-0.09~0.09",
    roll = "-0.06~0.06",
    pitch = "-0.05~0.08",
    positionX = 0.5,
    positionY = 0.22,
    positionW = 0.39,
    positionH = 0.25,
    shotDistance = "0.05~0.14",
    subtitleSpeed = 3.58,
    shouldersLevel = 0.06,
    handRecognition = 0,
    multiPersonRecognition = 2,
    soundDetectionSeconds = 0,
)

val detectionDefaultConfig: AppConfigWrapper = defaultVideoAppCfg.convert()

fun AppConfig.convert(): AppConfigWrapper {
    // split("~") is read with first() and last(), so "-0.09~0.09" gives -0.09 and 0.09. A string
    // without "~" gives the same number for both bounds, and a non-numeric part throws
    // NumberFormatException.
    val yawValues = this.yaw.split("~")
    val rollValues = this.roll.split("~")
    val pitchValues = this.pitch.split("~")
    val shotDistance = this.shotDistance.split("~")
    // limitArea adds width and height to the origin, so the defaults give a Rect of 0.5, 0.22,
    // 0.89, 0.47. Any value above 0 turns a recognition flag on, so the defaults give false for
    // hand and true for multi-person.
    return AppConfigWrapper(
        yawLeft = yawValues.first().toDouble(),
        yawRight = yawValues.last().toDouble(),
        rollLeft = rollValues.first().toDouble(),
        rollRight = rollValues.last().toDouble(),
        pitchLeft = pitchValues.first().toDouble(),
        pitchRight = pitchValues.last().toDouble(),
        limitArea = Rect(
            left = this.positionX.toFloat(),
            top = this.positionY.toFloat(),
            right = (this.positionX + this.positionW).toFloat(),
            bottom = (this.positionY + this.positionH).toFloat()
        ),
        limitShort = shotDistance.first().toDouble(),
        limitFar = shotDistance.last().toDouble(),
        subtitleSpeed = this.subtitleSpeed,
        shouldersLevel = this.shouldersLevel,
        handRecognition = this.handRecognition > 0,
        multiPersonRecognition = this.multiPersonRecognition > 0,
        soundDetectionSeconds = this.soundDetectionSeconds,
    )
}
