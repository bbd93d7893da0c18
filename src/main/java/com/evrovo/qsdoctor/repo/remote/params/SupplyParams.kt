/*
 * A Moshi-serialized holder for a sign-protocol list, with userSource defaulting to "1".
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.evrovo.qsdoctor.repo.remote.model.SignProtoc
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupplyParams(
        val userSource: String = "1",
        val signProtocol: List<SignProtoc>
)
