/*
 * Request body holding userSource, which defaults to "-1" when omitted.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerServiceInfoParams(
    val userSource: String = "-1"
)
