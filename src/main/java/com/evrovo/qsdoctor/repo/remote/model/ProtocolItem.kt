package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * All fields are required; orderNum must be a whole number within Long range.
 */
@JsonClass(generateAdapter = true)
data class ProtocolItem(
    val id: String,
    val name: String,
    val shortName: String,
    val code: String,
    val orderNum: Long,
    val protocolVersion: String
)
