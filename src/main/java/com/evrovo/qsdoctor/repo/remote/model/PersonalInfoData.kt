/*
 * Moshi record with two required strings, two optional strings and an optional list of items.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalInfoData(
    val personal_info_name: String,
    val personal_info_key: String,
    val content: String?,
    val purpose: String?,
    val list: List<PersonalInfoDataItem>?,
)
