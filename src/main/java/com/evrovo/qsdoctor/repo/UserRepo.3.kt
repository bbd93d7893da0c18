package com.evrovo.qsdoctor.repo

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.CenterService
import com.evrovo.qsdoctor.repo.remote.MedHealth2Service
import com.evrovo.qsdoctor.repo.remote.MedHealthService
import com.evrovo.qsdoctor.repo.remote.MedQsService
import com.evrovo.qsdoctor.repo.remote.UserService
import com.evrovo.qsdoctor.repo.remote.model.Captcha
import com.evrovo.qsdoctor.repo.remote.model.Classification
import com.evrovo.qsdoctor.repo.remote.model.ClassificationList
import com.evrovo.qsdoctor.repo.remote.model.MarketingClientUserDictGetResp
import com.evrovo.qsdoctor.repo.remote.model.PwdTokenV2Info
import com.evrovo.qsdoctor.repo.remote.model.SMSLoginInfo
import com.evrovo.qsdoctor.repo.remote.model.SMSLoginV2Info
import com.evrovo.qsdoctor.repo.remote.model.SmsCaptchaV2Resp
import com.evrovo.qsdoctor.repo.remote.model.TokenInfo
import com.evrovo.qsdoctor.repo.remote.params.CaptchaV2Params
import com.evrovo.qsdoctor.repo.remote.params.ClassParams
import com.evrovo.qsdoctor.repo.remote.params.ClassificationParams
import com.evrovo.qsdoctor.repo.remote.params.LogoutV2Params
import com.evrovo.qsdoctor.repo.remote.params.MarketingClientUserDictParams
import com.evrovo.qsdoctor.repo.remote.params.PhoneMultiUserLoginParams
import com.evrovo.qsdoctor.repo.remote.params.PwdLoginV2Params
import com.evrovo.qsdoctor.repo.remote.params.RefreshTokenV2Params
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaLoginParams
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaLoginV2Params
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaParams
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaV2Params
import com.evrovo.qsdoctor.repo.remote.params.UserSourceParams

/**
 * Repository of user-related remote calls: marketing dictionary, classification,
 * captcha, SMS and login requests, token refresh and logout.
 */
class UserRepo {
    /**
     * All five services point at HostType.DEFAULT and differ only in the interface each is built
     * from.
     */
    private val userService = HttpManager.API(UserService::class.java, HttpManager.HostType.DEFAULT)
    private val medQsService = HttpManager.API(MedQsService::class.java, HttpManager.HostType.DEFAULT)
    private val centerService = HttpManager.API(CenterService::class.java, HttpManager.HostType.DEFAULT)
    private val medHealthService = HttpManager.API(MedHealthService::class.java, HttpManager.HostType.DEFAULT)
    private val medHealth2Service = HttpManager.API(MedHealth2Service::class.java, HttpManager.HostType.DEFAULT)

    suspend fun marketingClientUserDictGet() : BaseResp<MarketingClientUserDictGetResp?> {
        try {
            // The request is built with only the default values of MarketingClientUserDictParams;
            // no caller input goes into it.
            val params = MarketingClientUserDictParams()
            return medQsService.marketingClientUserDictGet(params)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception thrown while building or sending the request comes back as a response
            // with err_code -1, so callers check err_code instead of catching. The V2 calls below
            // follow the same rule.
            return BaseResp(err_code = -1)
        }
    }

    /**
     * There is no try/catch here. Network and parsing exceptions reach the caller, as they do in
     * every call from here through phoneMultiUser.
     */
    suspend fun loadClassification() : BaseResp<List<Classification>?> {
        val params = ClassParams()
        return userService.getClassification(params)
    }

    suspend fun loadClassificationList(
        params: ClassificationParams
    ) : BaseResp<ClassificationList?> {
        return userService.getContentList(params)
    }

    suspend fun loadCaptcha() : BaseResp<Captcha?> {
        val params = UserSourceParams()
        return medQsService.getCaptcha(params)
    }

    suspend fun getSmsCaptcha(phone: String) : BaseResp<Any?> {
        val params = SmsCaptchaParams(phone_number = phone)
        return centerService.getSmsCaptcha(params)
    }

    suspend fun smsLogin(phone: String, smsCode: String) : BaseResp<SMSLoginInfo?> {
        val params = SmsCaptchaLoginParams(
            phone_number = phone,
            verification_code = smsCode
        )
        return centerService.smsLogin(params)
    }

    suspend fun getSelectUserId(userList: SMSLoginInfo) : BaseResp<SMSLoginInfo?> {
        // Copies user_list into userList on the caller's own object before sending it, so the
        // request carries the list under userList. The caller sees this change after the call.
        userList.userList = userList.user_list
        return medQsService.getSelectUserId(userList)
    }

    /**
     * Unlike the other calls, the payload type here is non-null TokenInfo.
     */
    suspend fun phoneMultiUser(randomNum: String) : BaseResp<TokenInfo> {
        val params = PhoneMultiUserLoginParams(randomNum)
        return centerService.phoneMultiUser(params)
    }

    suspend fun pwdLoginV2(
        pwdLoginV2Params: PwdLoginV2Params
    ) : BaseResp<PwdTokenV2Info?> {
        try {
            return medHealth2Service.pwdLoginV2(pwdLoginV2Params)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(err_code = -1)
        }
    }

    suspend fun getCaptchaV2(
        captchaV2Params: CaptchaV2Params
    ) : BaseResp<Captcha?> {
        try {
            return medHealthService.getCaptchaV2(captchaV2Params)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(err_code = -1)
        }
    }

    suspend fun getSmsCaptchaV2(
        smsCaptchaV2Params: SmsCaptchaV2Params
    ) : BaseResp<SmsCaptchaV2Resp?> {
        try {
            return medHealthService.getSmsCaptchaV2(smsCaptchaV2Params)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(err_code = -1)
        }
    }

    suspend fun smsLoginV2(
        smsCaptchaLoginV2Params: SmsCaptchaLoginV2Params
    ) : BaseResp<SMSLoginV2Info?> {
        try {
            return medHealthService.smsLoginV2(smsCaptchaLoginV2Params)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(err_code = -1)
        }
    }

    suspend fun logoutV2(
        logoutV2Params: LogoutV2Params
    ) : BaseResp<Any?> {
        try {
            return medHealthService.logoutV2(logoutV2Params)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(err_code = -1)
        }
    }

    /**
     * Returns the same SMSLoginV2Info type as smsLoginV2, so both results share one model.
     */
    suspend fun refreshTokenV2(
        refreshTokenV2Params: RefreshTokenV2Params
    ) : BaseResp<SMSLoginV2Info?> {
        try {
            return medHealthService.refreshTokenV2(refreshTokenV2Params)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(err_code = -1)
        }
    }
}
