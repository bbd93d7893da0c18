/*
 * Retrofit suspend API for specialty areas, classification follows and content, the
 * popular-science topic center, login-log saving and user status. Every call except
 * getHomeCenterList is a POST. getHomeCenterList is a GET with no parameters, and getUserInfo is a
 * POST that declares no body parameter.
 */
package com.evrovo.qsdoctor.repo.remote

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.model.Classification
import com.evrovo.qsdoctor.repo.remote.model.ClassificationList
import com.evrovo.qsdoctor.repo.remote.model.HomeSpecializedResp
import com.evrovo.qsdoctor.repo.remote.model.SciencePopularizationTopicResp
import com.evrovo.qsdoctor.repo.remote.model.UserStatus
import com.evrovo.qsdoctor.repo.remote.params.ClassParams
import com.evrovo.qsdoctor.repo.remote.params.ClassificationParams
import com.evrovo.qsdoctor.repo.remote.params.PagingParams
import com.evrovo.qsdoctor.repo.remote.params.SaveFollowParams
import com.evrovo.qsdoctor.repo.remote.params.UserLoginLogSaveParams
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * None of these paths carry a /v2 prefix, and all are absolute, so each resolves from the host
 * root of the base URL whatever path that base URL has.
 */
interface UserService {

    /**
     * 专业领域
     */
    @GET("/health/center/home")
    suspend fun getHomeCenterList(): BaseResp<List<HomeSpecializedResp>>

    /**
     * 个人专业领域
     */
    @POST("/client/cms/classification/follow/list")
    suspend fun getClassification(@Body userSourceParams: ClassParams): BaseResp<List<Classification>>

    /**
     * Posts ClassificationParams to the classification content page endpoint and returns one
     * ClassificationList.
     */
    @POST("/client/cms/classification/content/page")
    suspend fun getContentList(@Body params: ClassificationParams): BaseResp<ClassificationList>

    /**
     * 专业领域跳转科普中心
     */
    @POST("/client/cms/classification/follow/save")
    suspend fun getSaveMyFollow(@Body saveFollowParams: SaveFollowParams): BaseResp<Any?>

    /**
     * 科普中心接口
     */
    @POST("/marketing/client/topic/center/page")
    suspend fun getContentCenterList(@Body pagingParams: PagingParams): BaseResp<SciencePopularizationTopicResp>

    /**
     * 登录日志接口
     */
    @POST("/client/doctor/login/log/save")
    suspend fun savePwdLogLogin(@Body userLoginLogSaveParams: UserLoginLogSaveParams): BaseResp<Any?>


    /**
     * 获取用户信息
     */
    @POST("/health/doctor/base/getStatus")
    suspend fun getUserInfo(): BaseResp<UserStatus>

}
