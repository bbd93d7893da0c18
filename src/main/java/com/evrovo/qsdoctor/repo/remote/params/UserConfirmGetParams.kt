/*
 * Request body holding two integer codes, defaulting to 8 and 3.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserConfirmGetParams(
    val userSource: Int = 8,
    val confirmType: Int = 3
)
