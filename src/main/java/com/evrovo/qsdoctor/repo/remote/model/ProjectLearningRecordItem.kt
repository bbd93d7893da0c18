/*
 * Holds one learning record as read from JSON; every property is nullable, so a missing or null
 * key leaves that property null rather than failing.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectLearningRecordItem(
    val businessType: Int?,
    val createdAt: String?,
    val id: String?,
    val learningDuration: Int?,
    val learningEndTime: String?,
    val learningStartTime: String?,
    val learningStatus: Int?,
    val lessonCoverUrl: String?,
    val lessonTitle: String?,
    val projectId: String?,
    val projectName: String?,
    val userId: String?
)
