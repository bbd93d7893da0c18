/*
 * Model holding one required string, dictValue, serialized by Moshi.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketingClientDict(val dictValue: String)
