/*
 * Uploads one local file to an object storage bucket with the Alibaba Cloud OSS SDK and suspends
 * the caller until the upload ends. uploadFileWithProgress builds a new client per call through
 * generate, using the temporary STS credentials in OssUtilsParams, then starts an asynchronous
 * put. It turns the SDK callbacks into a coroutine result: progress reaches onProgress as a whole
 * percentage, success returns the object URL from toUrl, and failure is thrown. Cancelling the
 * coroutine cancels the upload task.
 */
package com.evrovo.qsdoctor.feature.videotask.utils

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.utils.LOG
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object OssUtils {
    /**
     * Builds a client that signs requests with the STS access key, secret and security token;
     * nothing is cached, so every upload creates its own client.
     */
    private fun generate(
        endpoint: String,
        accessKeyId: String,
        secretKeyId: String,
        securityToken: String
    ): OSSClient {
        val credentialProvider: OSSCredentialProvider =
            OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken)
        val configuration = ClientConfiguration()

        val context = App.context

        return OSSClient(context, endpoint, credentialProvider, configuration)
    }

    suspend fun uploadFileWithProgress(
        ossUtilsParams: OssUtilsParams,
        onProgress: (progress: Int) -> Unit
    ): String {
        return suspendCancellableCoroutine { continuation ->
            // 生成 OSSClient
            val client = generate(
                endpoint = ossUtilsParams.endpoint,
                accessKeyId = ossUtilsParams.accessKeyId,
                secretKeyId = ossUtilsParams.secretKeyId,
                securityToken = ossUtilsParams.securityToken
            )

            // 创建上传请求
            val put = PutObjectRequest(
                ossUtilsParams.bucketName,
                ossUtilsParams.objectKey,
                ossUtilsParams.uploadFilePath,
            )

            // 设置进度回调
            put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                val percentage = (currentSize.toFloat() / totalSize * 100).toInt()
                // The percentage is truncated toward zero, so 512 of 2048 bytes gives 25 and 2047
                // of 2048 gives 99.
                onProgress(percentage)
            }

            // 异步上传
            val task = client.asyncPutObject(
                put,
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(
                        request: PutObjectRequest,
                        result: PutObjectResult
                    ) {
                        LOG.d("OSS##PutObject", "UploadSuccess -> $result")
                        // The URL is built from the request parameters, not from result, so it
                        // depends only on bucket, endpoint and object key.
                        continuation.resume(ossUtilsParams.toUrl())
                    }

                    override fun onFailure(
                        request: PutObjectRequest,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        LOG.d(
                            "OSS##PutObject",
                            "UploadFailure -> $clientException # service -> $serviceException"
                        )
                        // A client-side error is thrown in preference to a service error; if the
                        // SDK passes neither, a generic Exception still ends the suspended call
                        // instead of leaving it waiting.
                        val exception = clientException ?: serviceException
                        ?: Exception("Unknown error occurred during upload")
                        continuation.resumeWithException(exception)
                    }
                }
            )

            // 绑定取消
            continuation.invokeOnCancellation {
                // Registered once the task exists, so cancelling the calling coroutine aborts the
                // upload that is in progress.
                task.cancel()
            }
        }
    }
}
