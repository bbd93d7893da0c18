/*
 * Holds immutable configuration values: left and right pairs for yaw, roll and pitch, a Compose
 * Rect area, several doubles, two flags and a Long.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import androidx.compose.ui.geometry.Rect

data class AppConfigWrapper(
    val yawLeft: Double,
    val yawRight: Double,
    val rollLeft: Double,
    val rollRight: Double,
    val pitchLeft: Double,
    val pitchRight: Double,
    val limitArea: Rect,
    val limitShort: Double,
    val limitFar: Double,
    val subtitleSpeed: Double,
    val shouldersLevel: Double,
    val handRecognition: Boolean,
    val multiPersonRecognition: Boolean,
    val soundDetectionSeconds: Long
)
