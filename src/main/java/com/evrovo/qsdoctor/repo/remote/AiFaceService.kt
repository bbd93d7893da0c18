/*
 * Declares suspend Retrofit calls whose paths all come from the ApiFace constants, and every call
 * returns the shared BaseResp envelope. Those paths have no leading slash, so Retrofit appends
 * them to the path of whatever base URL the client is built with. Two of the GET paths already
 * carry a query string, and Retrofit appends any @Query arguments after it.
 */
package com.evrovo.qsdoctor.repo.remote

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.model.videotask.PIIDetailItem
import com.evrovo.qsdoctor.repo.remote.model.videotask.PiiList
import com.evrovo.qsdoctor.repo.remote.model.videotask.StrResult
import com.evrovo.qsdoctor.repo.remote.model.videotask.VideoDetectConfig
import com.evrovo.qsdoctor.repo.remote.params.videotask.PiiParams
import com.evrovo.qsdoctor.repo.remote.params.videotask.TaskCommitParams
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * <p>活体相关API描述</p>
 */
interface AiFaceService {
    //获取视频环境检测、视频质量检测配置信息
    @GET(ApiFace.URL_DETECTION_CONFIG)
    suspend fun detectionConfig(): BaseResp<VideoDetectConfig>

    /**
     * The prebuilt part is sent as it is, so its own Content-Disposition header must carry the
     * form field name and the file name. Retrofit adds neither for a MultipartBody.Part.
     */
    @Multipart
    @POST(ApiFace.URL_ENVIRONMENT_DETECTION)
    suspend fun aiDetectionEnv(@Part files: MultipartBody.Part): BaseResp<StrResult>

    /**
     * BaseResp<*> leaves the payload type open, so callers can read its data only as Any?.
     */
    @POST(ApiFace.URL_TASK_COMMIT)
    suspend fun commitTask(@Body params: TaskCommitParams): BaseResp<*>

    /**
     * As with commitTask, only the envelope is typed. Because this is a suspend call returning the
     * body directly, a non-2xx status is thrown as an HttpException instead of coming back as a
     * BaseResp.
     */
    @POST(ApiFace.URL_REPORT_PII)
    suspend fun reportPii(@Body params: PiiParams): BaseResp<*>

    //查询项目的PII上报项列表
    @GET(ApiFace.URL_REPORT_PII_ITEMS)
    suspend fun piiItems(@Query("user_qsc_id") userQscId: String): BaseResp<PiiList>

    //查询上报项详情
    @GET(ApiFace.URL_REPORT_PII_ITEM_DETAIL)
    suspend fun piiItemDetail(
        @Query("user_qsc_id") userQscId: String, @Query("start_time") timestamp: String,
        @Query("info_type") infoType: String, @Query("info_name") infoName: String,
    ): BaseResp<List<PIIDetailItem>>
}
