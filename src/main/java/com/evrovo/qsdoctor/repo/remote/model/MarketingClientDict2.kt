package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * 推广客户
 */
@JsonClass(generateAdapter = true)
data class MarketingClientDict2(val dictValue: String)
