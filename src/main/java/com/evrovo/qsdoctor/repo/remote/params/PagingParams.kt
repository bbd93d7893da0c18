package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * 列表分页参数
 */
@JsonClass(generateAdapter = true)
data class PagingParams(
    val page: Int = 1,
    val size: Int = 10,
)
