/*
 * Three required strings, boid, ssid and qscPlatform, none with a default.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventData(
    val boid: String,
    val ssid: String,
    val qscPlatform: String
)
