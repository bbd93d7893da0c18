package com.evrovo.qsdoctor.base

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen finds BaseRespJsonAdapter by name. An absent "code" becomes 0, while the other
 * absent fields become null.
 */
@JsonClass(generateAdapter = true)
data class BaseResp<T>(
    val code: Int? = 0,
    val success: Boolean? = null,
    val message: String? = null,
    val msg: String? = null,
    val data: T? = null
)
