package com.evrovo.qsdoctor.repo.remote.model.videotask

/**
 * Compile-time defaults that OssInfo uses for endPoint and bucketName.
 */
const val OSS_endPoint = "oss-cn-hangzhou.aliyuncs.com"
const val OSS_bucket = "example-bucket"
