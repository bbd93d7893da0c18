/*
 * Holds one classification entry read from JSON: eight required fields, plus six live and content
 * fields that default to null when their keys are absent.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClassificationDetail(
        val id: Long,
        @Json(name = "contentId") val contentID: Long,
        val title: String,
        val coverImg: String,
        val author: String,
        val authorImg: String,
        val keywords: List<String>,
        val jumpUrl: String,
        @Json(name = "livePullUrl") val livePullURL: String? = null,
        val liveStartTime: String? = null,
        val liveEndTime: String? = null,
        @Json(name = "livePaybackUrl") val livePaybackURL: String? = null,
        val content: String? = null,
        val liveStatus: Long? = null
)
