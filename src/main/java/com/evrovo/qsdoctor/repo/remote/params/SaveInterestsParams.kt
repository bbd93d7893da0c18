package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * dept_codes has no default, so the JSON must carry this exact snake_case key.
 */
@JsonClass(generateAdapter = true)
data class SaveInterestsParams(
    val dept_codes: List<String>
)
