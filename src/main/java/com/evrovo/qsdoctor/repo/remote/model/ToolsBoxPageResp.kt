/*
 * Wraps a page response whose optional data field holds ToolsBoxV2Item entries.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToolsBoxPageResp(
    @Json(name = "data") val data: List<ToolsBoxV2Item>?
)
