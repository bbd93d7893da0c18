/*
 * Holds one config entry's integer type and show flag for Moshi.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigItem(
    val type: Int,
    val show: Boolean
)
