package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/** 入口开关响应。 */
@JsonClass(generateAdapter = true)
data class YqEntrySwitchResp(
    val enabled: Boolean?,
)
