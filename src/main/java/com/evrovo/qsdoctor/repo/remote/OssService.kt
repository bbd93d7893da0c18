package com.evrovo.qsdoctor.repo.remote

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.model.videotask.OssInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 阿里云OSS上传相关请求接口
 */
interface OssService{

    /**
     * 根据业务类型获取临时token
     * @param businessType 根据不同的业务类型获取对应的临时凭证
     */
    @POST("/med-file-gateway/file/getBusinessOssSTS")
    @FormUrlEncoded
    suspend fun getOssInfo(
            @Field("businessType") businessType: String,
            @Field("status") status: String
    ): BaseResp<OssInfo>

}
