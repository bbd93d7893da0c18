/*
 * Category with a numeric id, a name and a required, non-null list of PiiItem.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PiiCategory(
    val categoryId: Int,
    val categoryName: String,
    val items: List<PiiItem>
)
