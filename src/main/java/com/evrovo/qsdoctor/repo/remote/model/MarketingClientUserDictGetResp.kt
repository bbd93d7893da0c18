/*
 * Response data with eight nullable properties, each filled from the JSON key of the same name or
 * left null when that key is absent.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketingClientUserDictGetResp(
    val id: Int?,
    val companyId: Int?,
    val dictLabel: String?,
    val dictType: Int?,
    val dictValue: String?,
    val timeLimitType: Int?,
    val deadline: String?,
    val enable: Int?
)
