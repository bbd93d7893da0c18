package com.evrovo.qsdoctor.repo

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.MedHealth2Service
import com.evrovo.qsdoctor.repo.remote.MedHealthService
import com.evrovo.qsdoctor.repo.remote.MedQsService
import com.evrovo.qsdoctor.repo.remote.UserService
import com.evrovo.qsdoctor.repo.remote.model.CustomerServiceInfoResp
import com.evrovo.qsdoctor.repo.remote.model.SiteMessageBadgeResp
import com.evrovo.qsdoctor.repo.remote.model.SmsCaptchaV2Resp
import com.evrovo.qsdoctor.repo.remote.model.WorkTaskIconListItem
import com.evrovo.qsdoctor.repo.remote.params.AppBaseRouterParams
import com.evrovo.qsdoctor.repo.remote.params.CustomerServiceInfoParams
import com.evrovo.qsdoctor.repo.remote.params.JpushReportV2Params
import com.evrovo.qsdoctor.repo.remote.params.RegisterSmsCaptchaV2Params
import com.evrovo.qsdoctor.repo.remote.params.RegisterV2Params
import com.evrovo.qsdoctor.repo.remote.params.SaveFollowParams
import com.evrovo.qsdoctor.repo.remote.params.UserLoginLogSaveParams
import com.evrovo.qsdoctor.repo.remote.params.UserSourceParams

// Wraps remote calls for site messages, push reporting, registration, login logs,
// work task icons, customer service and app routing.
class UserRepo {
    private val userService: UserService
    private val medQsService: MedQsService
    private val medHealthService: MedHealthService
    private val medHealth2Service: MedHealth2Service
    
    /**
     * Each wrapped call prints the stack trace of any Exception and returns a BaseResp built with
     * -1, so callers check the response instead of catching.
     */
    suspend fun getSiteMessageBadge() = try {
        // The badge request is sent with an empty parameter map.
        medHealth2Service.getSiteMessageBadge(mapOf())
    } catch (e: Exception) {
        e.printStackTrace()
        // The explicit type argument keeps the type of this try expression equal to the service's
        // response type.
        BaseResp<SiteMessageBadgeResp>(-1)
    }
    
    suspend fun postSiteMessageReadReport(messageId: Int) = try {
        medHealth2Service.postSiteMessageReadReport(mapOf("messageId" to messageId))
    } catch (e: Exception) {
        e.printStackTrace()
        BaseResp<Any>(-1)
    }
    
    suspend fun postJpushReportV2(jpushReportV2Params: JpushReportV2Params) = try {
        medHealthService.postJpushReportV2(jpushReportV2Params)
    } catch (e: Exception) {
        e.printStackTrace()
        BaseResp<Any>(-1)
    }
    
    suspend fun getRegisterSmsCaptchaV2(params: RegisterSmsCaptchaV2Params) = try {
        medHealth2Service.getRegisterSmsCaptchaV2(params)
    } catch (e: Exception) {
        e.printStackTrace()
        BaseResp<SmsCaptchaV2Resp>(-1)
    }
    
    suspend fun registerV2(params: RegisterV2Params) = try {
        medHealth2Service.registerV2(params)
    } catch (e: Exception) {
        e.printStackTrace()
        BaseResp<Any>(-1)
    }
    
    /**
     * Not wrapped in try, so network or parsing exceptions reach the caller, unlike the wrapped
     * calls.
     */
    suspend fun savePwdLogLogin(userLoginLogSaveParams: UserLoginLogSaveParams) =
        userService.savePwdLogLogin(userLoginLogSaveParams)
    
    suspend fun getWorkTaskIconList() = try {
        // Params are default-constructed; no field is set here.
        val params = UserSourceParams()
        medQsService.getWorkTaskIconList(params)
    } catch (e: Exception) {
        e.printStackTrace()
        BaseResp<List<WorkTaskIconListItem>>(-1)
    }
    
    suspend fun getCustomerServiceInfo() = try {
        val params = CustomerServiceInfoParams()
        medQsService.getCustomerServiceInfo(params)
    } catch (e: Exception) {
        e.printStackTrace()
        BaseResp<CustomerServiceInfoResp>(-1)
    }
    
    /**
     * Also unwrapped, as is getSaveMyFollow, so failures propagate to the caller.
     */
    suspend fun getAppBaseRouter(
        source: Long,
        jumpUrl: String
    ) = medQsService.getAppBaseRouter(
        AppBaseRouterParams(source = source, jumpUrl = jumpUrl)
    )
    
    suspend fun getSaveMyFollow(params: SaveFollowParams) = userService.getSaveMyFollow(params)
}
