/*
 * Groups a named category with its list of MedicalTool entries.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToolBoxResp(
    val categoryName: String,
    val tools: List<MedicalTool>
)
