package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * 协议数据响应
 */
@JsonClass(generateAdapter = true)
data class ProtocolDataResp(
    val protocol_content: String?,
    val protocol_title: String?
)
