/*
 * Declares a Retrofit suspend API for password login, anonymous registration by SMS code, and
 * site-message badge and read reporting. Each method posts its argument as the request body and
 * suspends until the BaseResp is parsed. The leading slash in every path makes Retrofit resolve it
 * from the host root of the base URL, dropping any base path.
 */
package com.evrovo.qsdoctor.repo.remote

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.model.PwdTokenV2Info
import com.evrovo.qsdoctor.repo.remote.model.SiteMessageBadgeResp
import com.evrovo.qsdoctor.repo.remote.model.SmsCaptchaV2Resp
import com.evrovo.qsdoctor.repo.remote.params.PwdLoginV2Params
import com.evrovo.qsdoctor.repo.remote.params.RegisterSmsCaptchaV2Params
import com.evrovo.qsdoctor.repo.remote.params.RegisterV2Params
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The two site-message calls take raw maps, so their keys are not checked by type. Read-report
 * values must be Int and badge values String. Registration returns an untyped Any? payload.
 */
interface MedHealth2Service {
    /**
     * V2 密码登录
     */
    @POST("/v2/marketing/client/user/v2/login")
    suspend fun pwdLoginV2(@Body pwdLoginV2Params: PwdLoginV2Params): BaseResp<PwdTokenV2Info>

    /**
     * 获取验证码接口(临时注册)
     */
    @POST("/v2/marketing/client/user/anonymous/register/sms-code")
    suspend fun getRegisterSmsCaptchaV2(@Body params: RegisterSmsCaptchaV2Params): BaseResp<SmsCaptchaV2Resp>

    /**
     * v2 注册接口
     */
    @POST("/v2/marketing/client/user/anonymous/register")
    suspend fun registerV2(@Body params: RegisterV2Params): BaseResp<Any?>

    /**
     * V2 查询站内信未读消息数量
     */
    @POST("/v2/nova/client/site-message/badge")
    suspend fun getSiteMessageBadge(@Body params: Map<String, String>): BaseResp<SiteMessageBadgeResp>

    /**
     * V2 上报已读
     */
    @POST("/v2/nova/client/site-message/read-report")
    suspend fun postSiteMessageReadReport(@Body params: Map<String, Int>): BaseResp<Any?>
}
