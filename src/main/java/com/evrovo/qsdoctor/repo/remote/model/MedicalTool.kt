package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * chineseName, englishName and jumpPath are required; a missing show reads as true, and a
 * missing isMiniProgram as null. A JSON null for any non-null field fails parsing.
 */
@JsonClass(generateAdapter = true)
data class MedicalTool (
    val chineseName: String,
    val englishName: String,
    val show: Boolean = true,
    val jumpPath: String,
    val isMiniProgram: Boolean? = null
)
