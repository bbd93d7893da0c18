package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * Omitted arguments give user source 1, page 1 and classification ID 0.
 */
@JsonClass(generateAdapter = true)
data class ClassificationParams(
    val userSource: Long = PARAM_USER_SOURCE_APP,
    val classificationId: Long = PARAM_CLASSIFICATION_ID_TOP_VIEW,
    val page: Long = PARAM_PAGE_1
) {
    companion object {
        private const val PARAM_USER_SOURCE_APP         = 1L
        private const val PARAM_PAGE_1                  = 1L
        private const val PARAM_CLASSIFICATION_ID_TOP_VIEW = 0L
    }
}
