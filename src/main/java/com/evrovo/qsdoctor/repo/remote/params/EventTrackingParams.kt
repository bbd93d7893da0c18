/*
 * Request body pairing sceneType, which defaults to 2, with an eventData string.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventTrackingParams(
    val sceneType: Int = 2,
    val eventData: String
)
