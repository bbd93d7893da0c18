package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is required; the adapter throws on any missing or null key.
 */
@JsonClass(generateAdapter = true)
data class SignProtoc (
    @Json(name = "agreementUrl") val agreementURL : String,
    val agreementName: String,
   val channelType : String,
   val signCode : String,
   val busType : String,
   val protocolType : Long
) {
    /** A protocol known only by its type and name; the other fields are empty. */
    constructor(protocolType: Long, agreementName: String) : this("", agreementName, "", "", "", protocolType)
}
