/*
 * Holds the single required has_new flag, which Moshi reads from JSON.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsgCheckResp(
    val has_new: Boolean
)
