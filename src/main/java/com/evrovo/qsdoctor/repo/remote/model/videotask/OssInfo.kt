/*
 * Immutable Moshi-parsed record of six strings; endPoint is @Transient, so it stays out of JSON
 * and always takes its default.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OssInfo(
    val accessKeyId: String,
    val accessKeySecret: String,
    @Transient val endPoint: String = OSS_endPoint,
    val expiration: String,
    val requestId: String,
    val securityToken: String,
    val bucketName: String = OSS_bucket,
)
