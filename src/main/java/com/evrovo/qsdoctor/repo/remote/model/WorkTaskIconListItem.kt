/*
 * Holds one work-task icon entry, where jumpURL is read from and written under the JSON key
 * jumpUrl.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkTaskIconListItem (
    val name: String,
    val iconImg: String,
    val businessType: Long,
    val redDot: String?,
    @Json(name = "jumpUrl") val jumpURL: String
)
