/*
 * Declares suspend Retrofit POST calls whose paths all come from ApiCenter. Their bodies are
 * parameter objects serialized by the client's converter. Each call returns the BaseResp envelope,
 * but two of them type the payload only as Any, so callers get no typed data from those two.
 * Because these are suspend functions returning the body directly, a non-2xx HTTP status is thrown
 * as an HttpException instead of being returned.
 */
package com.evrovo.qsdoctor.repo.remote

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.model.PersonalInfoData
import com.evrovo.qsdoctor.repo.remote.model.PersonalItems
import com.evrovo.qsdoctor.repo.remote.model.RefreshTokenInfo
import com.evrovo.qsdoctor.repo.remote.model.SMSLoginInfo
import com.evrovo.qsdoctor.repo.remote.model.TokenInfo
import com.evrovo.qsdoctor.repo.remote.params.PPIParams
import com.evrovo.qsdoctor.repo.remote.params.PPIParamsByReport
import com.evrovo.qsdoctor.repo.remote.params.PPIParamsWithKey
import com.evrovo.qsdoctor.repo.remote.params.PhoneMultiUserLoginParams
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaLoginParams
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaParams
import com.evrovo.qsdoctor.repo.remote.params.TokenPlusParams
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Only tokenPlus takes a per-call header. The token passed in is sent as Qsc-Cross-Domain-Token
 * alongside the TokenPlusParams body, and since that parameter is a non-null String, the header is
 * always present.
 */
interface CenterService {
    // 获取个人信息
    @POST(ApiCenter.URL_DC_PERSONAL_INFO)
    suspend fun getPersonalInfo(@Body params: PPIParamsWithKey): BaseResp<PersonalInfoData>

    // 获取个人信息项
    @POST(ApiCenter.URL_DC_PERSONAL_ITEMS)
    suspend fun getPersonalItems(@Body params: PPIParams): BaseResp<PersonalItems>

    // 保存个人信息采集记录
    @POST(ApiCenter.URL_DC_PERSONAL_COLLECT)
    suspend fun savePersonalCollect(@Body params: PPIParamsByReport): BaseResp<Any>

    /**
     * 发短信验证码
     */
    @POST(ApiCenter.URL_SMS_CAPTCHA)
    suspend fun getSmsCaptcha(@Body smsCaptchaParams: SmsCaptchaParams): BaseResp<Any>

    /**
     * 获取短信登录手机号的多个用户信息
     */
    @POST(ApiCenter.URL_PHONE_MULTI_USER)
    suspend fun phoneMultiUser(@Body phoneMultiUserLoginParams: PhoneMultiUserLoginParams): BaseResp<TokenInfo>

    /**
     * 短信登录
     */
    @POST(ApiCenter.URL_SMS_LOGIN)
    suspend fun smsLogin(@Body smsCaptchaLoginParams: SmsCaptchaLoginParams): BaseResp<SMSLoginInfo>

    /**
     * 获取新 Token
     */
    @POST(ApiCenter.URL_TOKEN_PLUS)
    suspend fun tokenPlus(
        @Body tokenPlusParams: TokenPlusParams, @Header("Qsc-Cross-Domain-Token") token: String,
    ): BaseResp<RefreshTokenInfo>
}
