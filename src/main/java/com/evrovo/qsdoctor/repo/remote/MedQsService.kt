/*
 * Retrofit suspend API for the marketing and config backend. It covers app version checks,
 * workbench icons, points and toolbox, protocol lists, details and reports, and privacy collection
 * config and records. It also covers personal settings, login with a graphic captcha, user-center
 * display, routing config, learning records, confirmation statistics, customer service info and
 * vieid lookup. Each method posts its single argument as the request body through the configured
 * converter. Each returns a BaseResp wrapping either a typed payload or Any? where no result type
 * is declared. Paths mix /v2, /v2/med-marketing and unversioned prefixes; all are absolute, so
 * Retrofit keeps only the host of the base URL.
 */
package com.evrovo.qsdoctor.repo.remote

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.model.AppBaseRouter
import com.evrovo.qsdoctor.repo.remote.model.Captcha
import com.evrovo.qsdoctor.repo.remote.model.CheckAppVersionResp
import com.evrovo.qsdoctor.repo.remote.model.ConfirmStatisticsResp
import com.evrovo.qsdoctor.repo.remote.model.CustomerServiceInfoResp
import com.evrovo.qsdoctor.repo.remote.model.JiFenResp
import com.evrovo.qsdoctor.repo.remote.model.MarketingClientDict
import com.evrovo.qsdoctor.repo.remote.model.MarketingClientDict2
import com.evrovo.qsdoctor.repo.remote.model.MarketingClientUserDictGetResp
import com.evrovo.qsdoctor.repo.remote.model.PiiConfigList
import com.evrovo.qsdoctor.repo.remote.model.PiiRecordGet
import com.evrovo.qsdoctor.repo.remote.model.PopularScienceArticlesResp
import com.evrovo.qsdoctor.repo.remote.model.ProtocolDetail
import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem
import com.evrovo.qsdoctor.repo.remote.model.PwdTokenInfo
import com.evrovo.qsdoctor.repo.remote.model.SMSLoginInfo
import com.evrovo.qsdoctor.repo.remote.model.ToolBoxResp
import com.evrovo.qsdoctor.repo.remote.model.UserCenterConfigResp
import com.evrovo.qsdoctor.repo.remote.model.UserProjectLearningRecordResp
import com.evrovo.qsdoctor.repo.remote.model.VieidResp
import com.evrovo.qsdoctor.repo.remote.model.WorkTaskIconListItem
import com.evrovo.qsdoctor.repo.remote.params.AppBaseRouterParams
import com.evrovo.qsdoctor.repo.remote.params.CollectConfigListParams
import com.evrovo.qsdoctor.repo.remote.params.CollectRecordGetParams
import com.evrovo.qsdoctor.repo.remote.params.CollectRecordSaveParams
import com.evrovo.qsdoctor.repo.remote.params.EventTrackingParams
import com.evrovo.qsdoctor.repo.remote.params.GetUserDictParams
import com.evrovo.qsdoctor.repo.remote.params.MarketingClientDictGetLogicParams
import com.evrovo.qsdoctor.repo.remote.params.MarketingClientDictParams
import com.evrovo.qsdoctor.repo.remote.params.MarketingClientUserDictParams
import com.evrovo.qsdoctor.repo.remote.params.PagingParams
import com.evrovo.qsdoctor.repo.remote.params.ProtocolGetParams
import com.evrovo.qsdoctor.repo.remote.params.ProtocolParams
import com.evrovo.qsdoctor.repo.remote.params.ProtocolReportParams
import com.evrovo.qsdoctor.repo.remote.params.SaveUserDictParams
import com.evrovo.qsdoctor.repo.remote.params.SupplyParams
import com.evrovo.qsdoctor.repo.remote.params.UserConfirmGetParams
import com.evrovo.qsdoctor.repo.remote.params.UserLoginParams
import com.evrovo.qsdoctor.repo.remote.params.UserProjectLearningRecordParams
import com.evrovo.qsdoctor.repo.remote.params.UserSourceParams
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Some endpoints are reached by two methods. /marketing/client/userDict/get is called by
 * getUserDict, with an Any? result, and by marketingClientUserDictGet, with a typed result.
 * /marketing/client/userDict/save is called by marketingClientUserDictSave and by saveUserDict.
 * Each twin sends its own params class. getUserConfirmSave and getUserConfirmGet both send
 * UserConfirmGetParams and return Boolean. checkAppVersion defaults its body to an empty map, so
 * callers may omit it and still post a body built from that map. getCustomerServiceInfo takes Any,
 * so the serialized body follows the runtime type passed in. getSelectUserId posts an SMSLoginInfo
 * and receives an SMSLoginInfo back.
 */
interface MedQsService {
    /**
     * 检查App版本更新
     */
    @POST("/v2/marketing/client/app/base/app-version/update-info")
    suspend fun checkAppVersion(@Body data: Map<String, String> = mapOf()): BaseResp<CheckAppVersionResp>

    /**
     * 客户端 获取工作台工具图标列表
     */
    @POST("/v2/marketing/client/app/base/homepage/task/icon/list")
    suspend fun getWorkTaskIconList(@Body userSource: UserSourceParams): BaseResp<List<WorkTaskIconListItem>>

    /**
     * 客户端 获取员工总的积分
     */
    @POST("/v2/marketing/client/app/base/homepage/totalMoney")
    suspend fun getWorkTaskTotalMoney(@Body userSource: UserSourceParams): BaseResp<JiFenResp>

    /**
     * 根据来源查询设置问页面
     */
    @POST("/marketing/client/dict/get")
    suspend fun getConfigMarketingClientDictGet(@Body params: MarketingClientDictParams): BaseResp<MarketingClientDict>

    /**
     * 保存弹窗
     */
    @POST("/v2/marketing/client/user-confirm/save")
    suspend fun getUserConfirmSave(@Body params: UserConfirmGetParams): BaseResp<Boolean>

    /**
     * 获取弹窗
     */
    @POST("/v2/marketing/client/user-confirm/get")
    suspend fun getUserConfirmGet(@Body params: UserConfirmGetParams): BaseResp<Boolean>

    /**
     * 客户端 获取协议详情
     */
    @POST("/v2/config/client/protocol/get")
    suspend fun configClientProtocolGet(@Body params: ProtocolGetParams): BaseResp<ProtocolDetail>

    /**
     * 客户端 获取最新协议列表
     */
    @POST("/v2/config/client/protocol/list")
    suspend fun configClientProtocolList(@Body params: ProtocolParams): BaseResp<List<ProtocolItem>>

    /**
     * 客户端 协议上报
     */
    @POST("/v2/marketing/client/platform/protocol/report")
    suspend fun configClientProtocolReport(@Body params: ProtocolReportParams): BaseResp<Any?>

    /**
     * 客戶端 保存客戶端 EventTrackingBase
     */
    @POST("/v2/marketing/client/event-tracking/save")
    suspend fun saveEventTracking(@Body eventTrackingParams: EventTrackingParams): BaseResp<Any?>

    /**
     * 获取隐私列表
     */
    @POST("/v2/config/client/collect/config/list")
    suspend fun getConfigClientCollectConfigList(@Body params: CollectConfigListParams): BaseResp<PiiConfigList>

    /**
     * 获取隐私记录
     */
    @POST("/v2/config/client/collect/record/get")
    suspend fun getConfigClientCollectRecordGet(@Body params: CollectRecordGetParams): BaseResp<PiiRecordGet>

    /**
     * 保存隐私记录
     */
    @POST("/v2/config/client/collect/record/save")
    suspend fun getConfigClientCollectRecordSave(@Body params: CollectRecordSaveParams): BaseResp<Any?>

    /**
     * 查询个人设置
     */
    @POST("/marketing/client/userDict/get")
    suspend fun getUserDict(@Body getUserDictParams: GetUserDictParams): BaseResp<Any?>

    /**
     * 客户端 工具箱
     */
    @POST("/v2/nova/client/workspace/my")
    suspend fun getWorkTaskToolBox(@Body userSource: UserSourceParams): BaseResp<List<ToolBoxResp>>

    /**
     * 客户端 知识库
     */
    @POST("/v2/nova/client/article/page")
    suspend fun getWorkTaskArticle(@Body pagingParams: PagingParams): BaseResp<PopularScienceArticlesResp>

    /**
     * 医生支付信息补充
     */
    @POST("/v2/marketing/client/doctor/payment/app/supple")
    suspend fun doctorPaymentSupple(@Body params: SupplyParams): BaseResp<Any?>

    /**
     * 查询个人设置
     */
    @POST("/marketing/client/userDict/get")
    suspend fun marketingClientUserDictGet(@Body getUserDictParams: MarketingClientUserDictParams): BaseResp<MarketingClientUserDictGetResp>

    /**
     * 保存个人设置
     */
    @POST("/marketing/client/userDict/save")
    suspend fun marketingClientUserDictSave(@Body getUserDictParams: MarketingClientUserDictParams): BaseResp<Any?>

    /**
     * 保存个人设置
     */
    @POST("/marketing/client/userDict/save")
    suspend fun saveUserDict(@Body saveUserDictParams: SaveUserDictParams): BaseResp<Any?>

    /**
     * 图形验证码
     */
    @POST("/v2/marketing/client/user/login/captcha")
    suspend fun getCaptcha(@Body userSource: UserSourceParams): BaseResp<Captcha>

    /**
     * 登录
     */
    @POST("/v2/marketing/client/user/login")
    suspend fun login(@Body userLoginParams: UserLoginParams): BaseResp<PwdTokenInfo>

    /**
     * 根据来源查询主页状态 配置
     */
    @POST("/v2/marketing/client/app/base/user-center/show")
    suspend fun getUserCenterShowControl(@Body userSource: UserSourceParams): BaseResp<UserCenterConfigResp>

    /**
     * 选择后更新userId
     */
    @POST("/v2/marketing/client/user/user-id/select")
    suspend fun getSelectUserId(@Body userList: SMSLoginInfo): BaseResp<SMSLoginInfo>

    /**
     * 获取App基础路由配置
     */
    @POST("/v2/marketing/client/app/base/router")
    suspend fun getAppBaseRouter(@Body appBaseRouterParams: AppBaseRouterParams): BaseResp<AppBaseRouter>

    /**
     * 分页获取用户项目学习记录
     */
    @POST("/v2/med-marketing/marketing/client/user-project-learning-record/page")
    suspend fun getUserProjectLearningRecordPage(@Body userSourceParams: UserProjectLearningRecordParams): BaseResp<UserProjectLearningRecordResp>

    /**
     * 确认单统计数据量
     */
    @POST("/v2/med-marketing/marketing/client/user-settle-bill-daily-confirm/statistics")
    suspend fun getConfirmStatistics(@Body userSourceParams: UserSourceParams): BaseResp<ConfirmStatisticsResp>

    /**
     * 获取客服信息
     */
    @POST("/v2/marketing/client/app/base/customer-service/info")
    suspend fun getCustomerServiceInfo(@Body params: Any): BaseResp<CustomerServiceInfoResp>

    /**
     * V2 带vieid查询记录
     */
    @POST("/v2/marketing/client/dict/get-logic")
    suspend fun getConfigMarketingClientDictGetLogic(@Body params: MarketingClientDictGetLogicParams): BaseResp<MarketingClientDict2>

    /**
     * V2 user 领取 vieid
     */
    @POST("/v2/marketing/client/user-mapping/get-vieid")
    suspend fun getVieid(@Body map: Map<String, String>): BaseResp<VieidResp>
}
