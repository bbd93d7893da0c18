/*
 * Request body carrying protocol items; userSource and clientType have defaults, protocolItems has
 * none.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolReportParams(
    val userSource: String = "1",
    val clientType: String = "4",
    val protocolItems: List<ProtocolItem>
)
