/*
 * Holds the page number, page size and total count decoded from a paged response.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pagination(
    val page: Int,
    val size: Int,
    val total: Int,
)
