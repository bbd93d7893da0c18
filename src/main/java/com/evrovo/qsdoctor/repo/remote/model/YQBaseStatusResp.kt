/*
 * Holds two optional Boolean flags decoded from a status response.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQBaseStatusResp(
    val auth_open: Boolean?,
    val has_interest_dept: Boolean?
)
