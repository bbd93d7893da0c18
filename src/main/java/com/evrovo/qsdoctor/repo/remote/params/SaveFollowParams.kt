package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * userSource and showType default to "1"; followClassification has no default and is required.
 */
@JsonClass(generateAdapter = true)
data class SaveFollowParams(
    val userSource: String = "1",
    val showType: String = "1",
    val followClassification: List<Long>
)
