/*
 * Request body holding a single integer, next, serialized by Moshi.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaterfallDataParams(
    val next: Int
)
