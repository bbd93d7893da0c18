/*
 * Paged response of project learning records: an optional item list plus optional pagination.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProjectLearningRecordResp(
    val datas: List<ProjectLearningRecordItem>?,
    val pagination: Pagination?
)
