/*
 * Plan record with a required id; title, wordCount, diseaseTag and content may be null.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Plan(
    val id: String,
    val title: String?,
    val wordCount: Int?,
    val diseaseTag: String?,
    val content: String?
)
