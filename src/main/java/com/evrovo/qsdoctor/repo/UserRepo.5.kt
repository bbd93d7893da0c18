package com.evrovo.qsdoctor.repo

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.UserService
import com.evrovo.qsdoctor.repo.remote.YiQuanService
import com.evrovo.qsdoctor.repo.remote.model.HomeSpecializedResp
import com.evrovo.qsdoctor.repo.remote.model.JpushReportLoadResp
import com.evrovo.qsdoctor.repo.remote.model.JpushReportLoadjgResp
import com.evrovo.qsdoctor.repo.remote.model.ProtocolDataResp
import com.evrovo.qsdoctor.repo.remote.model.SelectSpecialtyResp
import com.evrovo.qsdoctor.repo.remote.model.UserBarStatusResp
import com.evrovo.qsdoctor.repo.remote.model.UserDataResp
import com.evrovo.qsdoctor.repo.remote.model.WelcomeResp
import com.evrovo.qsdoctor.repo.remote.model.YQBaseStatusResp
import com.evrovo.qsdoctor.repo.remote.model.YqEntrySwitchResp

// Remote calls for user, department, protocol, status and push report data;
// each call falls back to a failure response (code -1) when the request throws.
class UserRepo(
    private val userService: UserService,
    private val yiQuanService: YiQuanService) {

    suspend fun getHomeCenterList(): BaseResp<MutableList<HomeSpecializedResp>?> {
        return try {
            userService.getHomeCenterList()
        }catch (e: Exception){
            // The stack trace is the only record of the failure, because the exception is dropped
            // after this line.
            e.printStackTrace()
            // Any Exception from the request stops here and becomes code -1, so callers learn of a
            // failure only from the code. Throwables that are not Exceptions still propagate.
            BaseResp(-1)
        }
    }

    /*科室列表*/
    suspend fun getYQDepartmentList(): BaseResp<MutableList<SelectSpecialtyResp>?> {
        return try {
            yiQuanService.getDepartment()
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*获取一全服务的基础状态*/
    suspend fun getYQBaseStatus(): BaseResp<YQBaseStatusResp?> {
        return try {
            yiQuanService.getBaseStatus()
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*获取协议*/
    suspend fun getProtocolData(key: String): BaseResp<ProtocolDataResp?> {
        return try {
            // The key is passed through unchanged, so an empty or unknown key is left to the
            // service to handle. A thrown error still yields code -1.
            yiQuanService.getProtocolData(key)
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*个人信息*/
    suspend fun getPersonalInfo(): BaseResp<UserDataResp?> {
        return try {
            yiQuanService.getPersonalInfo()
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*欢迎语*/
    suspend fun getWelcome(): BaseResp<WelcomeResp?> {
        return try {
            yiQuanService.getWelcome()
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*用户栏状态*/
    suspend fun getUserBarStatus(): BaseResp<UserBarStatusResp?> {
        return try {
            yiQuanService.getUserBarStatus()
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*上传极光数据*/
    suspend fun postJpushReportLoadjg(params: JpushReportLoadjgResp): BaseResp<Any?> {
        return try {
            // A failed upload returns code -1 like the reads above and is not retried here.
            yiQuanService.postJpushReportLoadjg(params)
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    /*上报推送数据*/
    suspend fun postJpushReportLoad(params: JpushReportLoadResp): BaseResp<Any?> {
        return try {
            // Same fallback as the upload above, with no retry.
            yiQuanService.postJpushReportLoad(params)
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun getYqEntrySwitch(): BaseResp<YqEntrySwitchResp?> {
        return try {
            yiQuanService.getYqEntrySwitch()
        }catch (e: Exception){
            e.printStackTrace()
            BaseResp(-1)
        }
    }

}
