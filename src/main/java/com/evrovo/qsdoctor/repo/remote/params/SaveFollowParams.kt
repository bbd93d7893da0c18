package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * userSource and showType default to "1"; ids (JSON followClassification) has no default and is
 * required.
 */
@JsonClass(generateAdapter = true)
data class SaveFollowParams(
    val userSource: String = "1",
    val showType: String = "1",
    @Json(name = "followClassification") val ids: List<Long>
)
