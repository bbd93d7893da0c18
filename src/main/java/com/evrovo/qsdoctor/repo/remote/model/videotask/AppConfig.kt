/*
 * Holds one configuration record read from JSON through Moshi, pairing each snake_case key with a
 * camelCase property. Every property is non-null, so an object that lacks a key or carries null
 * for one cannot become an instance.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi resolves the class named AppConfigJsonAdapter for this type
 * instead of reflecting over its properties.
 */
@JsonClass(generateAdapter = true)
data class AppConfig(
    val yaw: String,
    val roll: String,
    val pitch: String,
    @Json(name = "position_h")
    val positionH: Double,
    @Json(name = "position_w")
    val positionW: Double,
    @Json(name = "position_x")
    val positionX: Double,
    @Json(name = "position_y")
    val positionY: Double,
    @Json(name = "shot_distance")
    val shotDistance: String,
    @Json(name = "subtitle_speed")
    val subtitleSpeed: Double,
    @Json(name = "shoulders_level")
    val shouldersLevel: Double,
    @Json(name = "hand_recognition")
    val handRecognition: Long,
    @Json(name = "sound_detection_seconds")
    val soundDetectionSeconds: Long,
    @Json(name = "multi_person_recognition")
    val multiPersonRecognition: Long
)
