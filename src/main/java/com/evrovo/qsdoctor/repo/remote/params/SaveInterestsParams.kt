package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * interests has no default, so the JSON must carry its exact snake_case key dept_codes.
 */
@JsonClass(generateAdapter = true)
data class SaveInterestsParams(
    @Json(name = "dept_codes") val interests: List<String>
)
