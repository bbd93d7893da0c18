/*
 * Carries the endpoint, temporary credentials, bucket, object key and local file path for one
 * upload.
 */
package com.evrovo.qsdoctor.feature.videotask.utils

data class OssUtilsParams(
    val endpoint: String,
    val accessKeyId: String,
    val secretKeyId: String,
    val securityToken: String,
    val bucketName: String,
    val objectKey: String,
    val uploadFilePath: String
)
