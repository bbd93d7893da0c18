/*
 * Holds six required string fields of one protocol, read and written by ProtocolDetailJsonAdapter.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolDetail(
    val id: String,
    val name: String,
    val shortName: String,
    val code: String,
    val protocolVersion: String,
    val content: String
)
