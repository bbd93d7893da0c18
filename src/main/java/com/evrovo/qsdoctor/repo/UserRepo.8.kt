package com.evrovo.qsdoctor.repo

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.MedQsService
import com.evrovo.qsdoctor.repo.remote.MedService
import com.evrovo.qsdoctor.repo.remote.UserService
import com.evrovo.qsdoctor.repo.remote.YiQuanService
import com.evrovo.qsdoctor.repo.remote.model.ProtocolDetail
import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem
import com.evrovo.qsdoctor.repo.remote.model.SciencePopularizationTopicResp
import com.evrovo.qsdoctor.repo.remote.model.SignProtoc
import com.evrovo.qsdoctor.repo.remote.model.WaterfallDataResp
import com.evrovo.qsdoctor.repo.remote.params.FollowDoParams
import com.evrovo.qsdoctor.repo.remote.params.MeDelParams
import com.evrovo.qsdoctor.repo.remote.params.PagingParams
import com.evrovo.qsdoctor.repo.remote.params.ProtocolGetParams
import com.evrovo.qsdoctor.repo.remote.params.ProtocolParams
import com.evrovo.qsdoctor.repo.remote.params.ProtocolReportParams
import com.evrovo.qsdoctor.repo.remote.params.QRCodeParams
import com.evrovo.qsdoctor.repo.remote.params.SupplyParams
import com.evrovo.qsdoctor.repo.remote.params.VoteParams
import com.evrovo.qsdoctor.repo.remote.params.WaterfallDataParams

// Suspending remote calls for medical, protocol, vote, follow and content-center requests.
// The post, vote, follow and content-center calls return an error response with code -1
// when the request throws; the medical and protocol calls let the exception propagate.
class UserRepo(private val userService: UserService, private val medService: MedService, private val medQsService: MedQsService, private val yiQuanService: YiQuanService) {

    // 删除我的帖子
    suspend fun getMeDelete(postsId: Int): BaseResp<*> {
        try {
            return yiQuanService.getMeDelete(
                MeDelParams(postsId)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure becomes code -1 rather than propagating. That includes coroutine
            // cancellation, because CancellationException is an Exception. Callers must check the
            // code.
            return BaseResp(-1)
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
           // The -1 response is typed BaseResp<WaterfallDataResp> but is built from the code
           // alone, so callers should read data only after checking the code.
           return BaseResp(-1)
       }

    }

     // 关注或取消
    suspend fun getFollowDo(userUuid: String?): BaseResp<*> {
        try {
            // A null userUuid is forwarded unchanged and is not checked here.
            return yiQuanService.getFollowDo(
                FollowDoParams(
                    userUuid = userUuid
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(-1)
        }
    }

    // 投票
    suspend fun postVote(postsId: Int, optionId: Int): BaseResp<*> {
        return try {
            yiQuanService.postVote(VoteParams(postsId, optionId))
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    // 取消投票
    suspend fun cancelVote(postsId: Int, optionId: Int): BaseResp<*> {
        return try {
            yiQuanService.cancelVote(VoteParams(postsId, optionId))
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun getContentCenterList(): BaseResp<SciencePopularizationTopicResp> {
        try {
            // Default PagingParams are always sent, so callers cannot choose a page.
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
        // This call has no try/catch, so exceptions reach the caller instead of becoming code -1.
        // The protocol calls below behave the same way.
        return medService.getInvitationMembershipAdd(qrCodeParams)
    }


    //协议 supple
    suspend fun doctorPaymentSupple(params: List<SignProtoc>): BaseResp<*> {
        val params_ = SupplyParams(list = params)
        return medQsService.doctorPaymentSupple(params_)
    }

    suspend fun configClientProtocolList(code :String): BaseResp<List<ProtocolItem>> {
        val params = ProtocolParams(code = code)
        return medQsService.configClientProtocolList(params)
    }

    suspend fun configClientProtocolReport(params :List<ProtocolItem>): BaseResp<*> {
        // This val shadows the parameter. Its initializer still reads the incoming
        // List<ProtocolItem>, because a local is not in scope inside its own initializer.
        val params = ProtocolReportParams(getProtocolRecords = params)
        return medQsService.configClientProtocolReport(params)
    }

    suspend fun configClientProtocolGet(code :String): BaseResp<ProtocolDetail> {
        val params = ProtocolGetParams(code = code)
        return medQsService.configClientProtocolGet(params)
    }
}
