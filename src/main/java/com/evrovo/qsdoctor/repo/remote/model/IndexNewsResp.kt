/*
 * One news entry with nullable icon, id, title and intro fields.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IndexNewsResp(
    val type_icon: String?,
    val id: Int?,
    val title: String?,
    val intro: String?,
)
