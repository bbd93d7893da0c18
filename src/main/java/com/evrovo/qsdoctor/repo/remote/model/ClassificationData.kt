/*
 * Holds one content item within a classification, decoded by a Moshi-generated adapter; every
 * field is required except showTypeName and classificationName, which default to null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClassificationData(
        val id: Long,
        val type: Long,
        val title: String,
        val keywords: List<String>,
        val status: Long,
        val publishTime: String,
        val viewCount: Long,
        val detail: ClassificationDetail,
        val showTypeName: Any? = null,
        val classificationName: Any? = null,
        @Json(name = "classificationId")
        val classificationID: Long,
        @Json(name = "contentId")
        val contentID: Long,
        val sort: Long
)
