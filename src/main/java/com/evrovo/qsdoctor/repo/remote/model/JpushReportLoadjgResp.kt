/*
 * Three nullable fields. If they are not supplied, app defaults to 1 and os to "android".
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JpushReportLoadjgResp(
    val rid : String?,
    val app :Int? = 1,
    val os : String? = "android"
)
