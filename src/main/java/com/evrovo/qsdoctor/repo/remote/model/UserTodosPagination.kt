/*
 * Carries the paging values page, size and total, with a generated Moshi adapter.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTodosPagination(
    val page: Long,
    val size: Long,
    val total: Long,
)
