/*
 * Declares the app's Retrofit endpoints under /yq for status, onboarding, banners, messages, the
 * user's own posts and comments, feed lists, votes, reporting and guest access. Every call is a
 * suspend function, so Retrofit runs the request and resumes with the parsed BaseResp wrapper or
 * throws. GET calls pass their arguments as URL query parameters. POST calls serialize a params
 * object as the JSON request body. Paged lists take a last_id cursor, and the guest calls identify
 * the visitor by an optional uuid.
 */
package com.evrovo.qsdoctor.repo.remote

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.model.CertificationsBaseResp
import com.evrovo.qsdoctor.repo.remote.model.CommentListDataResp
import com.evrovo.qsdoctor.repo.remote.model.IndexNewsResp
import com.evrovo.qsdoctor.repo.remote.model.JpushReportLoadResp
import com.evrovo.qsdoctor.repo.remote.model.JpushReportLoadjgResp
import com.evrovo.qsdoctor.repo.remote.model.MessageGetCommentListResp
import com.evrovo.qsdoctor.repo.remote.model.MessageGetLikeListResp
import com.evrovo.qsdoctor.repo.remote.model.MessageResp
import com.evrovo.qsdoctor.repo.remote.model.MessageSendCommentListResp
import com.evrovo.qsdoctor.repo.remote.model.MsgCheckResp
import com.evrovo.qsdoctor.repo.remote.model.PostsListDataResp
import com.evrovo.qsdoctor.repo.remote.model.ProtocolDataResp
import com.evrovo.qsdoctor.repo.remote.model.SelectSpecialtyResp
import com.evrovo.qsdoctor.repo.remote.model.TopBannersResp
import com.evrovo.qsdoctor.repo.remote.model.TopButtonsResp
import com.evrovo.qsdoctor.repo.remote.model.UserBarStatusResp
import com.evrovo.qsdoctor.repo.remote.model.UserDataResp
import com.evrovo.qsdoctor.repo.remote.model.WaterfallDataResp
import com.evrovo.qsdoctor.repo.remote.model.WelcomeResp
import com.evrovo.qsdoctor.repo.remote.model.YQBaseStatusResp
import com.evrovo.qsdoctor.repo.remote.model.YqEntrySwitchResp
import com.evrovo.qsdoctor.repo.remote.model.YqUserCertCheckResp
import com.evrovo.qsdoctor.repo.remote.params.FollowDoParams
import com.evrovo.qsdoctor.repo.remote.params.MeDelParams
import com.evrovo.qsdoctor.repo.remote.params.SaveInterestsParams
import com.evrovo.qsdoctor.repo.remote.params.VoteParams
import com.evrovo.qsdoctor.repo.remote.params.WaterfallDataParams

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime from these annotations. A path that starts with
 * "/" is resolved from the host root of the base URL, so any path segment in the base URL is
 * dropped for that call.
 */
interface YiQuanService {
    /**
     * Takes no arguments. The converter parses the JSON into BaseResp<UserBarStatusResp>, and
     * callers read the payload from the wrapper after checking its status.
     */
    @GET("/yq/user/bar/status")
    suspend fun getUserBarStatus(): BaseResp<UserBarStatusResp>

    /**
     * Takes no parameters and returns the user's base status wrapped in BaseResp.
     */
    @GET("/yq/user/base/status")
    suspend fun getBaseStatus(): BaseResp<YQBaseStatusResp>

    //误诊吧欢迎语
    @GET("/yq/common/welcome/data")
    suspend fun getWelcome(): BaseResp<WelcomeResp>

    //误诊吧认证校验数据
    @GET("/yq/user/cert/check")
    suspend fun getYqUserCertCheck(): BaseResp<YqUserCertCheckResp>

    //误诊吧入口开关数据
    @GET("/yq/common/app/entry/switch")
    suspend fun getYqEntrySwitch(): BaseResp<YqEntrySwitchResp>

    /**
     * Fetches the base certification data with no parameters. Submitting it is a separate
     * body-less POST, certificationsConfirm.
     */
    @GET("/yq/certifications/base")
    suspend fun getCertificationsBase(): BaseResp<CertificationsBaseResp>

    //获取协议数据
    @GET("/yq/common/protocol/data")
    suspend fun getProtocolData(@Query("protocol_key") key: String): BaseResp<ProtocolDataResp>

    /**
     * A POST with no body. The star-projected BaseResp leaves the payload untyped, so callers can
     * rely only on the wrapper's status fields.
     */
    @POST("/yq/user/auth/open")
    suspend fun saveAuthOpen(): BaseResp<*>

    /**
     * SaveInterestsParams is serialized as the JSON body, and the reply carries no typed payload.
     */
    @POST("/yq/user/interests/save")
    suspend fun saveInterests(@Body params: SaveInterestsParams): BaseResp<*>

    //科室
    @GET("/yq/common/department/list")
    suspend fun getDepartment(): BaseResp<List<SelectSpecialtyResp>>

    //获取广告数据
    @GET("/yq/common/top/banners")
    suspend fun getTopBanners(): BaseResp<List<TopBannersResp>>

    //获取广告按钮
    @GET("/yq/common/top/buttons")
    suspend fun getTopButtons(): BaseResp<List<TopButtonsResp>>

    //发送消息记录
    @GET("/yq/msg/send/comment/list")
    suspend fun getYqMsgSendCommentList(@Query("last_id") id: Int): BaseResp<MessageSendCommentListResp>

    // 获取收藏消息记录
    @GET("/yq/msg/get/collect/list")
    suspend fun getYqMsgGetCollectList(@Query("last_id") id: Int): BaseResp<PostsListDataResp>

    // 获取点赞消息记录
    @GET("/yq/msg/get/like/list")
    suspend fun getYqMsgGetLikeList(@Query("last_id") id: Int): BaseResp<MessageGetLikeListResp>

    // 获取评论消息
    @GET("/yq/msg/get/comment/list")
    suspend fun getYqMsgGetCommentList(@Query("last_id") id: Int): BaseResp<MessageGetCommentListResp>

    // 获取消息卡片
    @GET("/yq/msg/group")
    suspend fun getMessage(@Query("tab") tab: Int): BaseResp<MessageResp>

    // 消息红点
    @GET("/yq/msg/check")
    suspend fun getMsgCheck(): BaseResp<MsgCheckResp>

    //关注
    @POST("/yq/user/follow/do")
    suspend fun getFollowDo(@Body params: FollowDoParams): BaseResp<*>

    // 删除
    @POST("/yq/me/posts/delete")
    suspend fun getMeDelete(@Body params: MeDelParams): BaseResp<*>

    // 我的帖子列表
    @GET("/yq/me/posts/list")
    suspend fun getPostsList(@Query("last_id") id: Int): BaseResp<PostsListDataResp>

    // 获取我收藏的帖子列表
    @GET("yq/me/collect/posts/list")
    suspend fun getMeCollectPostsList(@Query("last_id") id: Int): BaseResp<PostsListDataResp>

    // 获取我评论过的帖子列表
    @GET("/yq/me/comment/posts/list")
    suspend fun getMeCommentPostsList(@Query("last_id") id: Int): BaseResp<PostsListDataResp>

    //获取个人信息
    @GET("/yq/me/user/info")
    suspend fun getPersonalInfo(): BaseResp<UserDataResp>

    // 获取我的评论列表
    @GET("/yq/me/comment/list")
    suspend fun getCommentList(@Query("last_id") id: Int): BaseResp<CommentListDataResp>

    //获取资讯列表
    @GET("/yq/news/recommend")
    suspend fun getNewsRecommend(): BaseResp<List<IndexNewsResp>>

    //获取主页列表
    @POST("/yq/posts/home")
    suspend fun getIndexList(@Body params: WaterfallDataParams): BaseResp<WaterfallDataResp>

    //获取同行家列表
    @POST("/yq/posts/peers/list")
    suspend fun getPeersList(@Body params: WaterfallDataParams): BaseResp<WaterfallDataResp>

    //获取匿名的列表
    @POST("/yq/posts/anonymous/list")
    suspend fun getAnonymousList(@Body params: WaterfallDataParams): BaseResp<WaterfallDataResp>

    //投票接口
    @POST("/yq/posts/vote/submit")
    suspend fun postVote(@Body params: VoteParams): BaseResp<*>

    //取消投票接口
    @POST("/yq/posts/vote/cancel")
    suspend fun cancelVote(@Body params: VoteParams): BaseResp<*>

    //app跳转回来的数据统计
    @POST("/yq/common/jpush/report/loadjg")
    suspend fun postJpushReportLoadjg(@Body params: JpushReportLoadjgResp): BaseResp<Any?>

    //APP登录成功之后埋点记录
    @POST("/yq/common/jpush/report/login")
    suspend fun postJpushReportLoad(@Body params: JpushReportLoadResp): BaseResp<Any?>

    //提交认证信息
    @POST("/yq/certifications/confirm")
    suspend fun certificationsConfirm(): BaseResp<Any>

    //----游客----

    // 游客获取贴子列表
    @GET("/yq/guest/posts/list")
    suspend fun getKtPostsList(
        @Query("last_id") lastId: Int,
        @Query("uuid") uuid: String?,
    ): BaseResp<PostsListDataResp>

    // 游客获取个人资料
    @GET("/yq/guest/user/info")
    suspend fun getKtUserInfo(@Query("uuid") id: String?): BaseResp<UserDataResp>

}
