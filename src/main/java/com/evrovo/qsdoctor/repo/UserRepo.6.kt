package com.evrovo.qsdoctor.repo

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.YiQuanService
import com.evrovo.qsdoctor.repo.remote.model.CommentListDataResp
import com.evrovo.qsdoctor.repo.remote.model.MsgCheckResp
import com.evrovo.qsdoctor.repo.remote.model.PostsListDataResp
import com.evrovo.qsdoctor.repo.remote.model.UserDataResp
import com.evrovo.qsdoctor.repo.remote.model.WaterfallDataResp
import com.evrovo.qsdoctor.repo.remote.params.SaveInterestsParams
import com.evrovo.qsdoctor.repo.remote.params.WaterfallDataParams

// Each call returns its response, or logs the failure and returns an error response.
class UserRepo constructor(private val yiQuanService: YiQuanService) {

    /**
     * Any exception from the service, network or parsing, ends here as BaseResp(-1) instead of
     * propagating. Callers never need a try block, but must tell this response apart from a server
     * one before reading its data.
     */
    suspend fun getPostsList(id: Int): BaseResp<PostsListDataResp> {
        return try {
            yiQuanService.getPostsList(id)
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning from the catch yields the same value the try expression would. -1 is the
            // one failure value every method in this class uses.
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
     * saveInterests and saveAuthOpen return BaseResp<*>, so their payload type is left open.
     */
    suspend fun saveInterests(params: SaveInterestsParams): BaseResp<*> {
        return try {
            yiQuanService.saveInterests( params)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(-1)
        }
    }

    suspend fun saveAuthOpen(): BaseResp<*> {
        return try {
            yiQuanService.saveAuthOpen()
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(-1)
        }
    }


    /**
     * next is sent wrapped in WaterfallDataParams, not as a bare argument; getPeersList builds it
     * the same way.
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
     * lastId and uuid go to the service unchanged, in this order.
     */
    suspend fun getKtPostsList(lastId: Int, uuid: String): BaseResp<PostsListDataResp> {
        return try {
            yiQuanService.getKtPostsList(lastId, uuid)
        } catch (e: Exception) {
            e.printStackTrace()
            return BaseResp(-1)
        }
    }

}
