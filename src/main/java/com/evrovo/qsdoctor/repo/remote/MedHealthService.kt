/*
 * Retrofit suspend API for the passport service under /med-passport, covering graphic captcha, SMS
 * code request, SMS login, token refresh, logout and push-id reporting. Each call posts one params
 * object as the body and suspends until the BaseResp is parsed. With a suspend body return type,
 * Retrofit surfaces a non-2xx HTTP status as a thrown exception, not as a BaseResp.
 */
package com.evrovo.qsdoctor.repo.remote

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.model.Captcha
import com.evrovo.qsdoctor.repo.remote.model.SMSLoginV2Info
import com.evrovo.qsdoctor.repo.remote.model.SmsCaptchaV2Resp
import com.evrovo.qsdoctor.repo.remote.params.CaptchaV2Params
import com.evrovo.qsdoctor.repo.remote.params.JpushReportV2Params
import com.evrovo.qsdoctor.repo.remote.params.LogoutV2Params
import com.evrovo.qsdoctor.repo.remote.params.RefreshTokenV2Params
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaLoginV2Params
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaV2Params
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * smsLoginV2 and refreshTokenV2 share the SMSLoginV2Info result type, so a refresh result has the
 * same shape as a login result. postJpushReportV2 posts to a v1 path although its name says V2.
 */
interface MedHealthService {
    /**
     * 获取V2图形验证码
     */
    @POST("/med-passport/v2/auth/captcha/generate")
    suspend fun getCaptchaV2(@Body captchaV2Params: CaptchaV2Params): BaseResp<Captcha>

    /**
     * 短信登录
     */
    @POST("/med-passport/v2/auth/mobile_login")
    suspend fun smsLoginV2(@Body smsCaptchaLoginV2Params: SmsCaptchaLoginV2Params): BaseResp<SMSLoginV2Info>

    /**
     * 获取验证码接口 V2
     */
    @POST("/med-passport/v2/auth/send_login_sms_code")
    suspend fun getSmsCaptchaV2(@Body smsCaptchaV2Params: SmsCaptchaV2Params): BaseResp<SmsCaptchaV2Resp>
    /**
     * 推送上报，同步jpush id
     */
    @POST("/med-passport/v1/jpush/report")
    suspend fun postJpushReportV2(@Body jpushReportV2Params: JpushReportV2Params): BaseResp<Any?>
    /**
     * 刷新 token
     */
    @POST("/med-passport/v2/auth/refresh_token")
    suspend fun refreshTokenV2(@Body refreshTokenV2Params: RefreshTokenV2Params): BaseResp<SMSLoginV2Info>
    /**
     * V2登出接口
     */
    @POST("/med-passport/v2/auth/logout")
    suspend fun logoutV2(@Body logoutV2Params: LogoutV2Params): BaseResp<Any?>
}
