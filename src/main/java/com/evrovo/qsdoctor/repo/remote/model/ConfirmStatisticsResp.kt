package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/** 确认统计响应模型 */
@JsonClass(generateAdapter = true)
data class ConfirmStatisticsResp(
    val confirmedCount: Int?,
    val hasUnconfirmed: Boolean?,
    val pendingCount: Int?
)
