package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * All four fields are required, show included; a missing or null one fails parsing.
 */
@JsonClass(generateAdapter = true)
data class MedicalTool (
    val chineseName: String,
    val englishName: String,
    val show: Boolean,
    val jumpPath: String
)
