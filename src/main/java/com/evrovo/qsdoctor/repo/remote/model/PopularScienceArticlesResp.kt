/*
 * Holds one page of articles together with its pagination details.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopularScienceArticlesResp(
    val datas: List<Article>,
    val pagination: Pagination
)
