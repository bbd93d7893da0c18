/*
 * Holds one record decoded from JSON by PIIDetailItemJsonAdapter: two required integer ids, two
 * optional string-to-string maps and two optional timestamps kept as raw text.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PIIDetailItem(
    val id: Int,
    @Json(name = "user_qsc_id") val userQscId: Int,
    @Json(name = "basic_info") val basicInfo: Map<String, String>?,
    @Json(name = "device_info") val deviceInfo: Map<String, String>?,
    @Json(name = "created_at") val createdAt: String?,
    @Json(name = "updated_at") val updatedAt: String?,
)
