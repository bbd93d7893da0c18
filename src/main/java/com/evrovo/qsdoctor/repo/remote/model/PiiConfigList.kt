/*
 * Top-level holder for a required, non-null list of PiiCategory.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PiiConfigList(
    val categories: List<PiiCategory>
)
