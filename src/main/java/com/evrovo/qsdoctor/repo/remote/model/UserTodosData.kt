/*
 * Holds one to-do entry read by a Moshi-generated adapter; the JSON key "userId" fills userID, and
 * an entry may carry its own modal.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTodosData(
    @Json(name = "userId") val userID: String,
    val userSource: Long,
    val title: String,
    val type: Long,
    val status: Long,
    val targetLink: String,
    val btnName: String,
    val customParams: String? = null,
    val modal: UserTodosModal? = null,
    val fontColor: String?,
)
