package com.evrovo.qsdoctor.repo

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.YiQuanService
import com.evrovo.qsdoctor.repo.remote.model.CertificationsBaseResp
import com.evrovo.qsdoctor.repo.remote.model.IndexNewsResp
import com.evrovo.qsdoctor.repo.remote.model.MessageGetCommentListResp
import com.evrovo.qsdoctor.repo.remote.model.MessageGetLikeListResp
import com.evrovo.qsdoctor.repo.remote.model.MessageResp
import com.evrovo.qsdoctor.repo.remote.model.MessageSendCommentListResp
import com.evrovo.qsdoctor.repo.remote.model.PostsListDataResp
import com.evrovo.qsdoctor.repo.remote.model.TopBannersResp
import com.evrovo.qsdoctor.repo.remote.model.TopButtonsResp
import javax.inject.Inject

// Suspend calls that fetch certification, news, banner, button and message data from the
// remote service, falling back to an error response when a call fails.
class UserRepo @Inject constructor(private val yiQuanService: YiQuanService) {

    /**
     * Callers never see an exception from this repository; a failed call comes back as a BaseResp
     * whose code is -1.
     */
    suspend fun getCertificationsBase(): BaseResp<CertificationsBaseResp> {
        return try {
            yiQuanService.getCertificationsBase()
        } catch (e: Exception) {
            // The stack trace is the only record of the cause; the returned response carries just
            // the code.
            e.printStackTrace()
            // -1 is the only code built here, so callers can tell a local failure from a server
            // reply by that value.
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
     * tab is passed to the service unchanged, with no range check here.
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
     * last_id goes to the service as given; the same holds for the other list calls below.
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
     * Unlike its neighbours this list call takes tab, not last_id.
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

}
