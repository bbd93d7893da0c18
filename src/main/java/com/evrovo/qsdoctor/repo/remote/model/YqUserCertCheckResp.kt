package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/** 用户认证检查响应。 */
@JsonClass(generateAdapter = true)
data class YqUserCertCheckResp(
    val is_yq_cert: Boolean?,
)
