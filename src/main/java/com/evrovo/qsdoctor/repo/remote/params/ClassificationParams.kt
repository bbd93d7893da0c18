/*
 * Holds JSON request fields for user source, classification ID, page and an optional type. Through
 * @Json, columnId is serialized under the key classificationId, and type stays null unless it is
 * given.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Omitted arguments give user source 1, page 1, classification (column) ID 0 and no type.
 */
@JsonClass(generateAdapter = true)
data class ClassificationParams(
    val userSource: Long = PARAM_USER_SOURCE_APP,
    @Json(name = "classificationId") val columnId: Long = PARAM_CLASSIFICATION_ID_TOP_VIEW,
    val page: Long = PARAM_PAGE_1,
    val type: Long? = null
) {
    companion object {
        private const val PARAM_USER_SOURCE_APP         = 1L
        private const val PARAM_PAGE_1                  = 1L
        private const val PARAM_CLASSIFICATION_ID_TOP_VIEW = 0L
    }
}
