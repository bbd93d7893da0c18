package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * Moshi loads PaginationJsonAdapter for this class. All three fields are required.
 */
@JsonClass(generateAdapter = true)
/**
 * 分页信息
 * @property page 当前页
 * @property size 每页个数
 * @property total 总数
 */
data class Pagination(
    val page: Long,
    val size: Long,
    val total: Long
)
