package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * shortName and code are required; id, name and protocolVersion default to "" and orderNum to 0,
 * and the remaining fields to null. orderNum must be a whole number within Long range.
 */
@JsonClass(generateAdapter = true)
data class ProtocolItem(
    val id: String = "",
    val name: String = "",
    val shortName: String,
    val code: String,
    val orderNum: Long = 0L,
    val protocolVersion: String = "",
    val title: String? = null,
    val desc: String? = null,
    val gid: Int? = null,
    val required: String? = null
)
