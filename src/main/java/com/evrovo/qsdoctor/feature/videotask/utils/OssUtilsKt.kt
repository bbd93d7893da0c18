/*
 * Builds the public https URL of an uploaded object from its bucket, endpoint and key.
 */
@file:JvmName("OssUtilsKt")

package com.evrovo.qsdoctor.feature.videotask.utils

fun OssUtilsParams.toUrl(): String {
    return "https://${this.bucketName}.${this.endpoint}/${this.objectKey}"
}
