/*
 * Holds an optional user audit reason that Moshi serializes, defaulting to null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopupExt(val userAuditReason:String? = null)
