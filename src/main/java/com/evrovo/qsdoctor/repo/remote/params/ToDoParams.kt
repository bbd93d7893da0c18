/*
 * Paged request fields userSource, page and size, each with a default value.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToDoParams(
    val userSource: String = "1",
    val page: Int = 1,
    val size: Int = 1
)
