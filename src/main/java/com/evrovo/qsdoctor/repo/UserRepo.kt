/*
 * Wraps seven Retrofit service interfaces, each created once from its own qualified Retrofit
 * instance at construction, together with UserLocalService, behind suspend functions that callers
 * use instead of calling the services directly. Most remote methods build or forward a params
 * object and return the service's BaseResp unchanged. Many of them catch any exception, print it
 * and return a failure BaseResp marked by code -1 or err_code -1, while others let the exception
 * reach the caller's coroutine. Local methods pair a load with a save over one UserLocalService
 * key, and the load supplies a default when nothing is stored. A group of methods fetches a
 * marketing-dictionary entry by key, parses its dictValue JSON with Moshi into a config object and
 * returns null when the response is not ok or parsing fails; the home config path also stores the
 * raw JSON so getLocaleEnableHomePageState can read it later without a request.
 */
package com.evrovo.qsdoctor.repo

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.wrapper
import com.evrovo.qsdoctor.repo.local.UserLocalService
import com.evrovo.qsdoctor.repo.remote.CenterApi
import com.evrovo.qsdoctor.repo.remote.CenterService
import com.evrovo.qsdoctor.repo.remote.HealthApi
import com.evrovo.qsdoctor.repo.remote.MedApi
import com.evrovo.qsdoctor.repo.remote.MedHealth2Api
import com.evrovo.qsdoctor.repo.remote.MedHealth2Service
import com.evrovo.qsdoctor.repo.remote.MedHealthApi
import com.evrovo.qsdoctor.repo.remote.MedHealthService
import com.evrovo.qsdoctor.repo.remote.MedQsApi
import com.evrovo.qsdoctor.repo.remote.MedQsService
import com.evrovo.qsdoctor.repo.remote.MedService
import com.evrovo.qsdoctor.repo.remote.UserService
import com.evrovo.qsdoctor.repo.remote.YiQuanApi
import com.evrovo.qsdoctor.repo.remote.YiQuanService
import com.evrovo.qsdoctor.repo.remote.model.AuthInfo
import com.evrovo.qsdoctor.repo.remote.model.Captcha
import com.evrovo.qsdoctor.repo.remote.model.CertificationsBaseResp
import com.evrovo.qsdoctor.repo.remote.model.CheckAppVersionResp
import com.evrovo.qsdoctor.repo.remote.model.Classification
import com.evrovo.qsdoctor.repo.remote.model.ClassificationList
import com.evrovo.qsdoctor.repo.remote.model.CommentListDataResp
import com.evrovo.qsdoctor.repo.remote.model.ConfirmStatisticsResp
import com.evrovo.qsdoctor.repo.remote.model.CustomerServiceInfoResp
import com.evrovo.qsdoctor.repo.remote.model.HomeConfig
import com.evrovo.qsdoctor.repo.remote.model.HomeDialogInfo
import com.evrovo.qsdoctor.repo.remote.model.HomePageResp
import com.evrovo.qsdoctor.repo.remote.model.HomeSpecializedResp
import com.evrovo.qsdoctor.repo.remote.model.HomepageConfig
import com.evrovo.qsdoctor.repo.remote.model.IndexNewsResp
import com.evrovo.qsdoctor.repo.remote.model.JiFenResp
import com.evrovo.qsdoctor.repo.remote.model.JpushReportLoadResp
import com.evrovo.qsdoctor.repo.remote.model.JpushReportLoadjgResp
import com.evrovo.qsdoctor.repo.remote.model.MarketingClientDict
import com.evrovo.qsdoctor.repo.remote.model.MarketingClientDict2
import com.evrovo.qsdoctor.repo.remote.model.MarketingClientUserDictGetResp
import com.evrovo.qsdoctor.repo.remote.model.MeConfig
import com.evrovo.qsdoctor.repo.remote.model.MessageGetCommentListResp
import com.evrovo.qsdoctor.repo.remote.model.MessageGetLikeListResp
import com.evrovo.qsdoctor.repo.remote.model.MessageResp
import com.evrovo.qsdoctor.repo.remote.model.MessageSendCommentListResp
import com.evrovo.qsdoctor.repo.remote.model.MsgCheckResp
import com.evrovo.qsdoctor.repo.remote.model.PersonalInfoData
import com.evrovo.qsdoctor.repo.remote.model.PersonalItems
import com.evrovo.qsdoctor.repo.remote.model.PiiConfigList
import com.evrovo.qsdoctor.repo.remote.model.PiiRecordGet
import com.evrovo.qsdoctor.repo.remote.model.PopularScienceArticlesResp
import com.evrovo.qsdoctor.repo.remote.model.PostsListDataResp
import com.evrovo.qsdoctor.repo.remote.model.ProtocolDataResp
import com.evrovo.qsdoctor.repo.remote.model.ProtocolDetail
import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem
import com.evrovo.qsdoctor.repo.remote.model.PwdTokenV2Info
import com.evrovo.qsdoctor.repo.remote.model.SMSLoginInfo
import com.evrovo.qsdoctor.repo.remote.model.SMSLoginV2Info
import com.evrovo.qsdoctor.repo.remote.model.SciencePopularizationTopicResp
import com.evrovo.qsdoctor.repo.remote.model.SelectSpecialtyResp
import com.evrovo.qsdoctor.repo.remote.model.SignProtoc
import com.evrovo.qsdoctor.repo.remote.model.SiteMessageBadgeResp
import com.evrovo.qsdoctor.repo.remote.model.SmsCaptchaV2Resp
import com.evrovo.qsdoctor.repo.remote.model.TokenInfo
import com.evrovo.qsdoctor.repo.remote.model.ToolBoxResp
import com.evrovo.qsdoctor.repo.remote.model.ToolsBoxPageResp
import com.evrovo.qsdoctor.repo.remote.model.TopBannersResp
import com.evrovo.qsdoctor.repo.remote.model.TopButtonsResp
import com.evrovo.qsdoctor.repo.remote.model.UserBarStatusResp
import com.evrovo.qsdoctor.repo.remote.model.UserCenterConfigResp
import com.evrovo.qsdoctor.repo.remote.model.UserDataResp
import com.evrovo.qsdoctor.repo.remote.model.UserProjectLearningRecordResp
import com.evrovo.qsdoctor.repo.remote.model.UserStatus
import com.evrovo.qsdoctor.repo.remote.model.UserTodos
import com.evrovo.qsdoctor.repo.remote.model.VersionConfig
import com.evrovo.qsdoctor.repo.remote.model.VieidResp
import com.evrovo.qsdoctor.repo.remote.model.WaterfallDataResp
import com.evrovo.qsdoctor.repo.remote.model.WelcomeResp
import com.evrovo.qsdoctor.repo.remote.model.WorkTaskIconListItem
import com.evrovo.qsdoctor.repo.remote.model.YQBaseStatusResp
import com.evrovo.qsdoctor.repo.remote.model.YqEntrySwitchResp
import com.evrovo.qsdoctor.repo.remote.model.YqUserCertCheckResp
import com.evrovo.qsdoctor.repo.remote.params.AppBaseRouterParams
import com.evrovo.qsdoctor.repo.remote.params.CaptchaV2Params
import com.evrovo.qsdoctor.repo.remote.params.ClassParams
import com.evrovo.qsdoctor.repo.remote.params.ClassificationParams
import com.evrovo.qsdoctor.repo.remote.params.CollectConfigListParams
import com.evrovo.qsdoctor.repo.remote.params.CollectRecordGetParams
import com.evrovo.qsdoctor.repo.remote.params.CollectRecordSaveParams
import com.evrovo.qsdoctor.repo.remote.params.CustomerServiceInfoParams
import com.evrovo.qsdoctor.repo.remote.params.EventData
import com.evrovo.qsdoctor.repo.remote.params.EventTrackingParams
import com.evrovo.qsdoctor.repo.remote.params.FollowDoParams
import com.evrovo.qsdoctor.repo.remote.params.GetUserDictParams
import com.evrovo.qsdoctor.repo.remote.params.JpushReportV2Params
import com.evrovo.qsdoctor.repo.remote.params.LogoutV2Params
import com.evrovo.qsdoctor.repo.remote.params.MarketingClientDictGetLogicParams
import com.evrovo.qsdoctor.repo.remote.params.MarketingClientDictParams
import com.evrovo.qsdoctor.repo.remote.params.MarketingClientUserDictParams
import com.evrovo.qsdoctor.repo.remote.params.MeDelParams
import com.evrovo.qsdoctor.repo.remote.params.PPIParams
import com.evrovo.qsdoctor.repo.remote.params.PPIParamsByReport
import com.evrovo.qsdoctor.repo.remote.params.PPIParamsByReportItem
import com.evrovo.qsdoctor.repo.remote.params.PPIParamsWithKey
import com.evrovo.qsdoctor.repo.remote.params.PagingParams
import com.evrovo.qsdoctor.repo.remote.params.PhoneMultiUserLoginParams
import com.evrovo.qsdoctor.repo.remote.params.ProtocolGetParams
import com.evrovo.qsdoctor.repo.remote.params.ProtocolParams
import com.evrovo.qsdoctor.repo.remote.params.ProtocolReportParams
import com.evrovo.qsdoctor.repo.remote.params.PwdLoginV2Params
import com.evrovo.qsdoctor.repo.remote.params.QRCodeParams
import com.evrovo.qsdoctor.repo.remote.params.RefreshTokenV2Params
import com.evrovo.qsdoctor.repo.remote.params.RegisterSmsCaptchaV2Params
import com.evrovo.qsdoctor.repo.remote.params.RegisterV2Params
import com.evrovo.qsdoctor.repo.remote.params.SaveFollowParams
import com.evrovo.qsdoctor.repo.remote.params.SaveInterestsParams
import com.evrovo.qsdoctor.repo.remote.params.SaveUserDictParams
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaLoginParams
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaLoginV2Params
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaParams
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaV2Params
import com.evrovo.qsdoctor.repo.remote.params.SupplyParams
import com.evrovo.qsdoctor.repo.remote.params.ToDoParams
import com.evrovo.qsdoctor.repo.remote.params.UserConfirmGetParams
import com.evrovo.qsdoctor.repo.remote.params.UserLoginLogSaveParams
import com.evrovo.qsdoctor.repo.remote.params.UserProjectLearningRecordParams
import com.evrovo.qsdoctor.repo.remote.params.UserSourceParams
import com.evrovo.qsdoctor.repo.remote.params.VoteParams
import com.evrovo.qsdoctor.repo.remote.params.WaterfallDataParams
import com.evrovo.qsdoctor.utils.aesEncrypt
import com.evrovo.qsdoctor.utils.curDate
import com.squareup.moshi.Moshi
import java.util.UUID
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * Loads and saves user information, client identity and dialog preferences, and fetches
 * todo, score and toolbox data from the remote services.
 */
class UserRepo @Inject constructor(private val userLocalService: UserLocalService, @HealthApi retrofitHealth: Retrofit,
                                        @MedApi retrofitMed: Retrofit, @MedQsApi retrofitMedQs: Retrofit,
                                        @CenterApi retrofitCenter: Retrofit, @YiQuanApi retrofitYiQuan: Retrofit,
                                        @MedHealthApi retrofitMedHealth: Retrofit, @MedHealth2Api retrofitMedHealth2: Retrofit,
                                        private val moshi: Moshi) {

    private val userService: UserService = retrofitHealth.create(UserService::class.java)

    private val medService: MedService = retrofitMed.create(MedService::class.java)

    private val medQsService: MedQsService = retrofitMedQs.create(MedQsService::class.java)

    private val centerService: CenterService = retrofitCenter .create(CenterService::class.java)

    private val yiQuanService: YiQuanService = retrofitYiQuan.create(YiQuanService::class.java)

    private val medHealthService: MedHealthService = retrofitMedHealth.create(MedHealthService::class.java)

    private val medHealth2Service: MedHealth2Service = retrofitMedHealth2.create(MedHealth2Service::class.java)

    /**
     * With fromLocal true only the local copy is read and no request is made. With false the remote
     * result is returned as is, and any exception yields a response with code -1.
     */
    suspend fun loadUserInfo(fromLocal: Boolean = true): BaseResp<UserStatus> {
        try {
            if (fromLocal) {
                // No request is made in this branch; the result of wrapper() is cast to
                // BaseResp<UserStatus> without a run-time check of the type argument, since
                // generic types are erased on the JVM.
                return userLocalService.getUserInfo().wrapper() as BaseResp<UserStatus>
            } else {
                val userInfo = userService.getUserInfo()
                // Only an ok response that carries data refreshes the local copy, so a failed or
                // empty remote answer leaves the previously cached user in place for later
                // fromLocal = true reads.
                if (userInfo.isOk() && userInfo.data != null) {
                    saveUserInfo(userInfo.data!!)
                }
                return userInfo
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception in either branch, because both branches return from
        // inside the try.
        return BaseResp(code = -1)
    }

    /**
     * Returns a stable identifier: the first call that finds no stored value generates a random
     * UUID and saves it under CLIENT_ID, and later calls return that saved string instead of
     * generating a new one.
     */
    suspend fun loadClientId(): String {
        var clientId = userLocalService.getString(UserLocalService.CLIENT_ID, "")
        // A missing value and an empty stored value are handled the same way here, so both lead to
        // a new UUID.
        if (clientId.isEmpty()) {
            clientId = UUID.randomUUID().toString()
            userLocalService.saveString(UserLocalService.CLIENT_ID, clientId)
        }
        return clientId
    }

    /**
     * Reads the flag written by saveYQDialogEntered; it stays false until that save has run.
     */
    suspend fun loadYQDialogEntered(): Boolean {

        return userLocalService.getBoolean(UserLocalService.YQ_DIALOG_ENTERED, false)
    }

    /**
     * With no argument the flag is set to true; passing false resets it.
     */
    suspend fun saveYQDialogEntered(en: Boolean = true) {
        userLocalService.saveBoolean(UserLocalService.YQ_DIALOG_ENTERED, en)
    }

    /**
     * Returns the value last written by saveAndroidIdReportTime, or 0L when none is stored; the
     * unit is whatever the caller saved.
     */
    suspend fun loadAndroidIdReportTime(): Long {
        return userLocalService.getLong(UserLocalService.ANDROID_ID_UPLOAD_TIME, 0L)
    }

    /**
     * Calling with no argument stores 0, which loadAndroidIdReportTime cannot tell apart from
     * never having saved.
     */
    suspend fun saveAndroidIdReportTime(time: Long = 0) {
        userLocalService.saveLong(UserLocalService.ANDROID_ID_UPLOAD_TIME, time)
    }

    /**
     * Counter kept under YQ_DIALOG_ENTER_NUMBER with default 0; this class only stores it, so any
     * increment is done by the caller, for example loading 2 and saving 3.
     */
    suspend fun loadYQDialogShowNumber(): Int {

        return userLocalService.getInt(UserLocalService.YQ_DIALOG_ENTER_NUMBER, 0)
    }

    suspend fun saveYQDialogShowNumber(num: Int) {
        userLocalService.saveInt(UserLocalService.YQ_DIALOG_ENTER_NUMBER, num)
    }

    /**
     * A second counter under YQ_DIALOG_ENTER_WEEK_NUMBER, independent of the one above; nothing
     * here resets it, so any reset is a saveYQDialogWeekShowNumber(0) issued by the caller.
     */
    suspend fun loadYQDialogWeekShowNumber(): Int {

        return userLocalService.getInt(UserLocalService.YQ_DIALOG_ENTER_WEEK_NUMBER, 0)
    }

    suspend fun saveYQDialogWeekShowNumber(num: Int) {
        userLocalService.saveInt(UserLocalService.YQ_DIALOG_ENTER_WEEK_NUMBER, num)
    }

    /**
     * Returns 0L when no time was saved, so callers comparing against it should treat 0 as no
     * recorded time.
     */
    suspend fun loadYQDialogShowTime(): Long {

        return userLocalService.getLong(UserLocalService.YQ_DIALOG_ENTER_TIME, 0L)
    }

    suspend fun saveYQDialogShowTime(time: Long) {
        userLocalService.saveLong(UserLocalService.YQ_DIALOG_ENTER_TIME, time)
    }

    /**
     * Private, and called only from loadUserInfo after an ok remote response with non-null data.
     */
    private suspend fun saveUserInfo(userInfo: UserStatus) {
        userLocalService.saveUserInfo(userInfo)
    }

    /**
     * Stores the AuthInfo that localAuth later returns; no request is made.
     */
    suspend fun saveAuth(token: AuthInfo) {
        userLocalService.saveAuth(token)
    }

    /**
     * Returns whatever UserLocalService.getAuth yields, which by its type may be null.
     */
    suspend fun localAuth(): AuthInfo? {
        return userLocalService.getAuth()
    }

    /**
     * Delegates to UserLocalService.clear; which keys that removes, such as CLIENT_ID or the
     * dialog counters, is decided there.
     */
    suspend fun clearUserInfo() {
        userLocalService.clear()
    }

    suspend fun loadTodoPage(): BaseResp<UserTodos> {
        try {
            val p = ToDoParams()
            return medService.getUserTodoPage(p)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return BaseResp(code = -1)
    }

    /**
     * The score total comes from getWorkTaskTotalMoney with default UserSourceParams; exceptions
     * give code -1.
     */
    suspend fun loadJiFen(): BaseResp<JiFenResp> {
        try {
            val p = UserSourceParams()
            return medQsService.getWorkTaskTotalMoney(p)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return BaseResp(code = -1)
    }

     /**
      * Unlike its neighbours this has no catch, so a failed request throws into the caller's
      * coroutine.
      */
     suspend fun loadUserCenterShowControl(): BaseResp<UserCenterConfigResp> {
         return medQsService.getUserCenterShowControl(UserSourceParams())
     }

    /**
     * Same default UserSourceParams as loadJiFen; exceptions give code -1.
     */
    suspend fun getWorkTaskToolBox(): BaseResp<List<ToolBoxResp>> {
        try {
            val p = UserSourceParams()
            return medQsService.getWorkTaskToolBox(p)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return BaseResp(code = -1)
    }

    // Suspending calls to the remote service; each falls back to an error
    // response when the call fails.

    suspend fun getWorkTaskArticle(): BaseResp<PopularScienceArticlesResp> {
        return try {
            val params = PagingParams()
            medQsService.getWorkTaskArticle(params)
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /**
     * The request body is an empty map, so no fields are sent.
     */
    suspend fun getVieid(): BaseResp<VieidResp> {
        return try {
            val body = mapOf<String, String>()
            medQsService.getVieid(body)
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /**
     * EventData is serialized to a JSON string with the injected Moshi and sent as the eventData
     * field, so the payload carries JSON text inside the params. App.boid and App.ssid are read at
     * call time, and a serialization error is caught along with request errors.
     */
    suspend fun saveEventTracking(): BaseResp<Any?> {
        return try {
            val eventData =
                moshi.adapter(EventData::class.java).toJson(EventData(App.boid, App.ssid, "App_Android"))
            medQsService.saveEventTracking(EventTrackingParams(eventData = eventData))
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun saveUserDict(date: String): BaseResp<Any?> {
        return try {
            // The date argument is sent as deadline.
            medQsService.saveUserDict(
                SaveUserDictParams(
                    deadline = date
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /**
     * GetUserDictParams is sent with its defaults, and the result is untyped BaseResp<Any?>.
     */
    suspend fun getUserDict(): BaseResp<Any?> {
        return try {
            medQsService.getUserDict(
                GetUserDictParams()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun checkAppVersion(): BaseResp<CheckAppVersionResp> {
        return try {
            medQsService.checkAppVersion()
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun getConfirmStatistics(): BaseResp<ConfirmStatisticsResp> {
        return try {
            val params = UserSourceParams()
            medQsService.getConfirmStatistics(params)
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /**
     * Catches java.lang.Exception, which on the JVM is the same type as Kotlin's Exception used
     * elsewhere.
     */
    suspend fun getUserProjectLearningRecordPage(): BaseResp<UserProjectLearningRecordResp> {
        return try {
            val params = UserProjectLearningRecordParams()
            medQsService.getUserProjectLearningRecordPage(params)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /**
     * dv becomes dictValue; marketingClientUserDictGet uses the same params type with its default
     * values.
     */
    suspend fun marketingClientUserDictSave(dv: String): BaseResp<Any?> {
        return try {
            val params = MarketingClientUserDictParams(dictValue = dv)
            medQsService.marketingClientUserDictSave(params)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /**
     * Repository of user-related remote calls: marketing dictionary, classification,
     * captcha, SMS and login requests, token refresh and logout.
     */

    suspend fun marketingClientUserDictGet() : BaseResp<MarketingClientUserDictGetResp> {
        // Failure here is reported through err_code = -1, unlike the code -1 used above, so
        // callers must read err_code to detect it.
        try {
            val params = MarketingClientUserDictParams()
            return medQsService.marketingClientUserDictGet(params)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(err_code = -1)
        }
    }

    /**
     * No catch: exceptions from this method and the following captcha and SMS calls up to
     * phoneMultiUser reach the caller.
     */
    suspend fun loadClassification() : BaseResp<List<Classification>> {
        val params = ClassParams()
        return userService.getClassification(params)
    }

    suspend fun loadClassificationList(
        params: ClassificationParams
    ) : BaseResp<ClassificationList> {
        // params is forwarded unchanged to getContentList.
        return userService.getContentList(params)
    }

    /**
     * This Captcha comes from medQsService with default UserSourceParams; getCaptchaV2 returns the
     * same Captcha type from medHealthService.
     */
    suspend fun loadCaptcha() : BaseResp<Captcha> {
        val params = UserSourceParams()
        return medQsService.getCaptcha(params)
    }

    suspend fun getSmsCaptcha(phone: String) : BaseResp<Any> {
        val params = SmsCaptchaParams(phone = phone)
        return centerService.getSmsCaptcha(params)
    }

    /**
     * smsCode is mapped onto the snake_case sms_code field.
     */
    suspend fun smsLogin(phone: String, smsCode: String) : BaseResp<SMSLoginInfo> {
        val params = SmsCaptchaLoginParams(
            phone = phone,
            sms_code = smsCode
        )
        return centerService.smsLogin(params)
    }

    /**
     * Mutates the passed object: user_list is assigned to userList before the same object is sent
     * as the request body, so the caller's instance changes too.
     */
    suspend fun getSelectUserId(userList: SMSLoginInfo) : BaseResp<SMSLoginInfo> {
        userList.userList = userList.user_list
        return medQsService.getSelectUserId(userList)
    }

    /**
     * randomNum is the only PhoneMultiUserLoginParams argument, passed positionally.
     */
    suspend fun phoneMultiUser(randomNum: String) : BaseResp<TokenInfo> {
        val params = PhoneMultiUserLoginParams(randomNum)
        return centerService.phoneMultiUser(params)
    }

    /**
     * This and the following V2 methods up to refreshTokenV2 forward their params unchanged and
     * report any exception through err_code = -1.
     */
    suspend fun pwdLoginV2(
        pwdLoginV2Params: PwdLoginV2Params
    ) : BaseResp<PwdTokenV2Info> {
        try {
            return medHealth2Service.pwdLoginV2(pwdLoginV2Params)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(err_code = -1)
        }
    }

    suspend fun getCaptchaV2(
        captchaV2Params: CaptchaV2Params
    ) : BaseResp<Captcha> {
        try {
            return medHealthService.getCaptchaV2(captchaV2Params)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(err_code = -1)
        }
    }

    suspend fun getSmsCaptchaV2(
        smsCaptchaV2Params: SmsCaptchaV2Params
    ) : BaseResp<SmsCaptchaV2Resp> {
        try {
            return medHealthService.getSmsCaptchaV2(smsCaptchaV2Params)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(err_code = -1)
        }
    }

    suspend fun smsLoginV2(
        smsCaptchaLoginV2Params: SmsCaptchaLoginV2Params
    ) : BaseResp<SMSLoginV2Info> {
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

    suspend fun refreshTokenV2(
        refreshTokenV2Params: RefreshTokenV2Params
    ) : BaseResp<SMSLoginV2Info> {
        try {
            // Returns the same SMSLoginV2Info type as smsLoginV2.
            return medHealthService.refreshTokenV2(refreshTokenV2Params)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(err_code = -1)
        }
    }

    // Wraps remote calls for site messages, push reporting, registration, login logs,
    // work task icons, customer service and app routing.

    suspend fun getSiteMessageBadge() = try {
        // The function has an expression body, so its return type is inferred from both try
        // branches; the explicit BaseResp<SiteMessageBadgeResp> in the catch keeps that type
        // matching the service's result.
        medHealth2Service.getSiteMessageBadge(mapOf())
    } catch (e: Exception) {
        e.printStackTrace()
        BaseResp<SiteMessageBadgeResp>(-1)
    }
    
    suspend fun postSiteMessageReadReport(messageId: Int) = try {
        // The body is a one-entry map keyed messageId.
        medHealth2Service.postSiteMessageReadReport(mapOf("messageId" to messageId))
    } catch (e: Exception) {
        e.printStackTrace()
        BaseResp<Any>(-1)
    }
    
    /**
     * Uses medHealthService while the neighbouring calls use medHealth2Service; failures return
     * BaseResp<Any>(-1).
     */
    suspend fun postJpushReportV2(jpushReportV2Params: JpushReportV2Params) = try {
        medHealthService.postJpushReportV2(jpushReportV2Params)
    } catch (e: Exception) {
        e.printStackTrace()
        BaseResp<Any>(-1)
    }
    
    /**
     * Both this and registerV2 go to medHealth2Service and forward params unchanged.
     */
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
     * No catch, so a failed log save throws to the caller.
     */
    suspend fun savePwdLogLogin(userLoginLogSaveParams: UserLoginLogSaveParams) =
        userService.savePwdLogLogin(userLoginLogSaveParams)
    
    suspend fun getWorkTaskIconList() = try {
        // Default UserSourceParams; the catch's type argument fixes the inferred return type to a
        // list of WorkTaskIconListItem.
        val params = UserSourceParams()
        medQsService.getWorkTaskIconList(params)
    } catch (e: Exception) {
        e.printStackTrace()
        BaseResp<List<WorkTaskIconListItem>>(-1)
    }
    
    suspend fun getCustomerServiceInfo() = try {
        // Default CustomerServiceInfoParams; the catch branch fixes the inferred return type.
        val params = CustomerServiceInfoParams()
        medQsService.getCustomerServiceInfo(params)
    } catch (e: Exception) {
        e.printStackTrace()
        BaseResp<CustomerServiceInfoResp>(-1)
    }
    
    /**
     * No catch; source and jumpUrl are packed into AppBaseRouterParams.
     */
    suspend fun getAppBaseRouter(
        source: Long,
        jumpUrl: String
    ) = medQsService.getAppBaseRouter(
        AppBaseRouterParams(source = source, jumpUrl = jumpUrl)
    )
    
    /**
     * No catch; params go straight to userService.
     */
    suspend fun getSaveMyFollow(params: SaveFollowParams) = userService.getSaveMyFollow(params)

    // Remote calls for user, department, protocol, status and push report data;
    // each call falls back to a failure response (code -1) when the request throws.

    suspend fun getHomeCenterList(): BaseResp<List<HomeSpecializedResp>> {
        // Uses userService, unlike the yiQuanService calls that follow.
        return try {
            userService.getHomeCenterList()
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*科室列表*/
    suspend fun getYQDepartmentList(): BaseResp<List<SelectSpecialtyResp>> {
        return try {
            yiQuanService.getDepartment()
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*获取一全服务的基础状态*/
    suspend fun getYQBaseStatus(): BaseResp<YQBaseStatusResp> {
        return try {
            yiQuanService.getBaseStatus()
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*获取协议*/
    suspend fun getProtocolData(key: String): BaseResp<ProtocolDataResp> {
        // key is passed through as the only argument to getProtocolData.
        return try {
            yiQuanService.getProtocolData(key)
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*个人信息*/
    suspend fun getPersonalInfo(): BaseResp<UserDataResp> {
        return try {
            yiQuanService.getPersonalInfo()
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*欢迎语*/
    suspend fun getWelcome(): BaseResp<WelcomeResp> {
        return try {
            yiQuanService.getWelcome()
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*用户栏状态*/
    suspend fun getUserBarStatus(): BaseResp<UserBarStatusResp> {
        return try {
            yiQuanService.getUserBarStatus()
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*上传极光数据*/
    suspend fun postJpushReportLoadjg(params: JpushReportLoadjgResp): BaseResp<Any?> {
        // params is typed JpushReportLoadjgResp and sent as given.
        return try {
            yiQuanService.postJpushReportLoadjg(params)
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*上报推送数据*/
    suspend fun postJpushReportLoad(params: JpushReportLoadResp): BaseResp<Any?> {
        return try {
            yiQuanService.postJpushReportLoad(params)
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun getYqEntrySwitch(): BaseResp<YqEntrySwitchResp> {
        return try {
            yiQuanService.getYqEntrySwitch()
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    // Each call returns its response, or logs the failure and returns an error response.

    suspend fun getPostsList(id: Int): BaseResp<PostsListDataResp> {
        // id is forwarded as the only argument; exceptions give code -1, as in the list calls
        // below.
        return try {
            yiQuanService.getPostsList(id)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(-1)
        }
    }

    suspend fun getCommentList(id: Int): BaseResp<CommentListDataResp> {
        return try {
            yiQuanService.getCommentList(id)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(-1)
        }
    }

    suspend fun getMsgCheck(): BaseResp<MsgCheckResp> {
        return try {
            yiQuanService.getMsgCheck()
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(-1)
        }
    }

    suspend fun getMeCommentPostsList(id: Int): BaseResp<PostsListDataResp> {
        return try {
            yiQuanService.getMeCommentPostsList(id)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(-1)
        }
    }

    suspend fun getMeCollectPostsList(id: Int): BaseResp<PostsListDataResp> {
        return try {
            yiQuanService.getMeCollectPostsList(id)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(-1)
        }
    }


    /**
     * The star-projected return type means callers cannot read a typed data field from the result.
     */
    suspend fun saveInterests(params: SaveInterestsParams): BaseResp<*> {
        return try {
            yiQuanService.saveInterests( params)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp<Any>(-1)
        }
    }

    suspend fun saveAuthOpen(): BaseResp<*> {
        return try {
            yiQuanService.saveAuthOpen()
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp<Any>(-1)
        }
    }


    /**
     * next is wrapped into WaterfallDataParams; getPeersList and getAnonymousList build the same
     * params type.
     */
    suspend fun getIndexList(next: Int): BaseResp<WaterfallDataResp> {
        return try {
            yiQuanService.getIndexList(WaterfallDataParams(next))
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(-1)
        }
    }

    suspend fun getPeersList(next: Int): BaseResp<WaterfallDataResp> {
        return try {
            yiQuanService.getPeersList(WaterfallDataParams(next))
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(-1)
        }
    }

    suspend fun getKtUserInfo(uuid: String): BaseResp<UserDataResp> {
        return try {
            yiQuanService.getKtUserInfo(uuid)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(-1)
        }
    }

    /**
     * lastId is passed before uuid, matching the service method's parameter order.
     */
    suspend fun getKtPostsList(lastId: Int, uuid: String): BaseResp<PostsListDataResp> {
        return try {
            yiQuanService.getKtPostsList(lastId, uuid)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(-1)
        }
    }

    // Suspend calls that fetch certification, news, banner, button and message data from the
    // remote service, falling back to an error response when a call fails.

    suspend fun getCertificationsBase(): BaseResp<CertificationsBaseResp> {
        return try {
            yiQuanService.getCertificationsBase()
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun certificationsConfirm(): BaseResp<Any> {
        return try {
            yiQuanService.certificationsConfirm()
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun getNewsRecommend(): BaseResp<List<IndexNewsResp>> {
        return try {
            yiQuanService.getNewsRecommend()
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun getTopButtons(): BaseResp<List<TopButtonsResp>> {
        return try {
            yiQuanService.getTopButtons()
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun getTopBanners(): BaseResp<List<TopBannersResp>> {
        return try {
            yiQuanService.getTopBanners()
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /**
     * tab is forwarded as given.
     */
    suspend fun getMessage(tab:Int): BaseResp<MessageResp> {
        return try {
            yiQuanService.getMessage(tab)
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /**
     * last_id is forwarded as given; the received-comment and like lists follow the same pattern.
     */
    suspend fun getYqMsgSendCommentList(last_id:Int): BaseResp<MessageSendCommentListResp> {
        return try {
            yiQuanService.getYqMsgSendCommentList(last_id)
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun getYqMsgGetCommentList(last_id:Int): BaseResp<MessageGetCommentListResp> {
        return try {
            yiQuanService.getYqMsgGetCommentList(last_id)
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /**
     * Takes tab rather than last_id and returns PostsListDataResp like the other post lists.
     */
    suspend fun getYqMsgGetCollectList(tab:Int): BaseResp<PostsListDataResp> {
        return try {
            yiQuanService.getYqMsgGetCollectList(tab)
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun getYqMsgGetLikeList(last_id:Int): BaseResp<MessageGetLikeListResp> {
        return try {
            yiQuanService.getYqMsgGetLikeList(last_id)
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    // Suspending remote calls for medical, protocol, vote, follow and content-center requests.
    // The post, vote, follow and content-center calls return an error response with code -1
    // when the request throws; the medical and protocol calls let the exception propagate.

    // 删除我的帖子
    suspend fun getMeDelete(postsId: Int): BaseResp<*> {
        // postsId is wrapped into MeDelParams.
        try {
            return yiQuanService.getMeDelete(
                MeDelParams(postsId)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp<Any>(-1)
        }
    }

    // 获取可投匿名列表
    suspend fun getAnonymousList(next: Int): BaseResp<WaterfallDataResp> {
       try {
           return yiQuanService.getAnonymousList(
               WaterfallDataParams(next)
           )

       } catch (e: Exception) {
           e.printStackTrace()
           return BaseResp(-1)
       }

    }

     // 关注或取消
    suspend fun getFollowDo(userUuid: String): BaseResp<*> {
        try {
            // userUuid is sent as user_uuid.
            return yiQuanService.getFollowDo(
                FollowDoParams(
                    user_uuid = userUuid
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp<Any>(-1)
        }
    }

    // 投票
    suspend fun postVote(postsId: Int, optionId: Int): BaseResp<*> {
        return try {
            // postVote and cancelVote build the same VoteParams from postsId and optionId and
            // differ only in the service method.
            yiQuanService.postVote(VoteParams(postsId, optionId))
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp<Any>(-1)
        }
    }

    // 取消投票
    suspend fun cancelVote(postsId: Int, optionId: Int): BaseResp<*> {
        return try {
            yiQuanService.cancelVote(VoteParams(postsId, optionId))
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp<Any>(-1)
        }
    }

    /**
     * Uses userService with default PagingParams.
     */
    suspend fun getContentCenterList(): BaseResp<SciencePopularizationTopicResp> {
        try {
            return userService.getContentCenterList(
                PagingParams()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(-1)
        }

    }

    // 领取卡
    suspend fun getInvitationMembershipAdd(qrCodeParams: QRCodeParams): BaseResp<*> {
        // No catch; every remote request from here to the end of the class lets its exception
        // propagate, and the dictionary methods below catch only parsing failures.
        return medService.getInvitationMembershipAdd(qrCodeParams)
    }


    //协议 supple
    suspend fun doctorPaymentSupple(params: List<SignProtoc>): BaseResp<*> {
        // params_ avoids clashing with the parameter name; the list is sent as signProtocol.
        val params_ = SupplyParams(signProtocol = params)
        return medQsService.doctorPaymentSupple(params_)
    }

    suspend fun configClientProtocolList(code :String): BaseResp<List<ProtocolItem>> {
        val params = ProtocolParams(groupCode = code)
        return medQsService.configClientProtocolList(params)
    }

    suspend fun configClientProtocolReport(params :List<ProtocolItem>): BaseResp<*> {
        // The local params shadows the parameter of the same name, and the right-hand side still
        // reads the parameter, the list.
        val params = ProtocolReportParams(protocolItems = params)
        return medQsService.configClientProtocolReport(params)
    }

    suspend fun configClientProtocolGet(code :String): BaseResp<ProtocolDetail> {
        // code is sent as the params' code field.
        val params = ProtocolGetParams(code = code)
        return medQsService.configClientProtocolGet(params)
    }


    /**
     * Get and Save share the UserConfirmGetParams type.
     */
    suspend fun getUserConfirmGet(params: UserConfirmGetParams): BaseResp<Boolean> = medQsService.getUserConfirmGet(params)

    suspend fun getUserConfirmSave(params: UserConfirmGetParams): BaseResp<*> = medQsService.getUserConfirmSave(params)

    /**
     * Stored locally only; nothing is sent to the server.
     */
    suspend fun saveAgreementUserPrivacyProtocolStatus(isAgree: Boolean) {
        userLocalService.saveAgreementUserPrivacyProtocolStatus(isAgree)
    }

    suspend fun loadAgreementUserPrivacyProtocolStatus() =
        userLocalService.getAgreementUserPrivacyProtocolStatus()

    /**
     * This and the next two collect calls forward their params unchanged.
     */
    suspend fun getConfigClientCollectConfigList(params: CollectConfigListParams): BaseResp<PiiConfigList> = medQsService.getConfigClientCollectConfigList(params)

    suspend fun getConfigClientCollectRecordGet(params: CollectRecordGetParams):BaseResp<PiiRecordGet> = medQsService.getConfigClientCollectRecordGet(params)

    suspend fun getConfigClientCollectRecordSave(params: CollectRecordSaveParams):BaseResp<*> = medQsService.getConfigClientCollectRecordSave(params)

    /**
     * Sends default PPIParams.
     */
    suspend fun getPersonalItems():BaseResp<PersonalItems> = centerService.getPersonalItems(PPIParams())

    /**
     * key is sent as personal_info_key and index as time_type.
     */
    suspend fun getPersonalInfo(key:String,index:Int):BaseResp<PersonalInfoData> = centerService.getPersonalInfo(PPIParamsWithKey(personal_info_key = key, time_type = index))

    /**
     * Builds a one-item report: content goes through aesEncrypt, an empty string replaces a null
     * result, and curDate() is taken at call time as the last argument.
     */
    suspend fun savePPIPersonalInfo(key:String,scene:String,content:String):BaseResp<*> = centerService.savePersonalCollect(PPIParamsByReport(list = listOf(PPIParamsByReportItem(key, scene, aesEncrypt(content)?:"", curDate()))))

    /**
     * Each item is rebuilt with copy so its content becomes the aesEncrypt result, or an empty
     * string when that is null; items must therefore hold unprocessed content, since content
     * already processed would pass through aesEncrypt a second time.
     */
    suspend fun savePPIPersonalInfo(list: List<PPIParamsByReportItem>):BaseResp<*> = centerService.savePersonalCollect(PPIParamsByReport(list = list.map { it.copy(content = aesEncrypt(it.content)?:"") }))

    /**
     * 到家界面配置获取
     * */
    suspend fun getConfigMarketingClientDictGet(): HomeConfig? =
        medQsService.getConfigMarketingClientDictGet(MarketingClientDictParams()).run {
            // The request runs before run and outside the try below, so only parsing and saving
            // failures are caught here, and a non-ok response gives null.
            when{
                this.isOk -> {
                    try {
                        // A fresh Moshi is built here rather than the injected one, and a null
                        // dictValue is replaced by an empty string before parsing.
                        val config = Moshi.Builder().build().adapter(HomeConfig::class.java).fromJson(this.data?.dictValue?:"")
                        // The raw JSON is stored only after fromJson returned without throwing, so
                        // a string that failed to parse here is never saved; if fromJson returns
                        // null the string is still stored and null is returned.
                        userLocalService.saveString(UserLocalService.ENABLE_HOME_PAGE,this.data?.dictValue?:"")
                        config
                    }catch (ex:Exception){
                        ex.printStackTrace()
                        null
                    }
                }
                else ->  null
            }
        }

    // Repository calls that fetch home, tools box, version and certification data
    // from the remote services, plus the locally stored home page and prompt speed
    // settings.

    suspend fun getConfigMarketingClientDictGet2(): HomeDialogInfo? {
        // Same fetch-then-parse pattern as getConfigMarketingClientDictGet, but nothing is stored
        // locally.
        val resp =
            medQsService.getConfigMarketingClientDictGet(MarketingClientDictParams("ylqs-app-2000-homepage-popup"))
        if (resp.isOk) {
            try {
                // The cast to MarketingClientDict? sits inside the try, so a data object of
                // another type throws ClassCastException and ends as null.
                return Moshi
                    .Builder()
                    .build()
                    .adapter(HomeDialogInfo::class.java)
                    .fromJson((resp.data as MarketingClientDict?)?.dictValue ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    suspend fun getConfigMarketingClientDictGetLogic(): MeConfig? {
        // Uses the separate Logic endpoint, whose data is cast to MarketingClientDict2 rather than
        // MarketingClientDict.
        val resp = medQsService.getConfigMarketingClientDictGetLogic(MarketingClientDictGetLogicParams())
        if (resp.isOk) {
            try {
                return Moshi
                    .Builder()
                    .build()
                    .adapter(MeConfig::class.java)
                    .fromJson((resp.data as MarketingClientDict2?)?.dictValue ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    suspend fun getYqUserCertCheck(): YqUserCertCheckResp {
        val resp = yiQuanService.getYqUserCertCheck()
        if (resp.isOk) {
            // as binds tighter than ?:, so this reads (data as YqUserCertCheckResp?) ?: default;
            // an ok response with null data still yields YqUserCertCheckResp(false), and the
            // method never returns null.
            return resp.data as YqUserCertCheckResp? ?: YqUserCertCheckResp(false)
        } else {
            return YqUserCertCheckResp(false)
        }
    }

    suspend fun checkVersion(): VersionConfig? {
        // Same dictionary endpoint as getConfigMarketingClientDictGet, selected by a different key
        // string.
        val resp =
            medQsService.getConfigMarketingClientDictGet(MarketingClientDictParams("ylqs-app-new-Version-android"))
        if (resp.isOk) {
            try {
                return Moshi
                    .Builder()
                    .build()
                    .adapter(VersionConfig::class.java)
                    .fromJson((resp.data as MarketingClientDict?)?.dictValue ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    suspend fun getIndexData(): HomePageResp? {
        // The key is a fixed literal, so every call fetches the same entry.
        val resp =
            medQsService.getConfigMarketingClientDictGet(MarketingClientDictParams("ylqs-home-page-App-Version:1.2.6-App-Platform:android"))
        if (resp.isOk) {
            try {
                return Moshi
                    .Builder()
                    .build()
                    .adapter(HomePageResp::class.java)
                    .fromJson((resp.data as MarketingClientDict?)?.dictValue ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    suspend fun getToolsBoxData(): ToolsBoxPageResp? {
        // Same pattern as getIndexData with a different fixed key, parsed into ToolsBoxPageResp.
        val resp =
            medQsService.getConfigMarketingClientDictGet(MarketingClientDictParams("ylqs-toolbox-App-Version:1.2.6-App-Platform:android"))
        if (resp.isOk) {
            try {
                return Moshi
                    .Builder()
                    .build()
                    .adapter(ToolsBoxPageResp::class.java)
                    .fromJson((resp.data as MarketingClientDict?)?.dictValue ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    suspend fun getLocaleEnableHomePageState(): HomepageConfig? {
        return try {
            // Parses the JSON that getConfigMarketingClientDictGet stored under ENABLE_HOME_PAGE
            // and returns only its homepage field; a parse exception gives null, and so does a
            // null parse result.
            val str = Moshi
                .Builder()
                .build()
                .adapter(HomeConfig::class.java)
                .fromJson(userLocalService.getString(UserLocalService.ENABLE_HOME_PAGE, ""))?.homepage
            str
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Stored under SPEED_PROMPT and read back by loadPromptSpeed.
     */
    suspend fun savePromptSpeed(speed: Int) {
        userLocalService.saveInt(UserLocalService.SPEED_PROMPT, speed)
    }

    /**
     * Returns 100 until a speed has been saved.
     */
    suspend fun loadPromptSpeed(): Int {
        return userLocalService.getInt(UserLocalService.SPEED_PROMPT, 100)
    }
}
