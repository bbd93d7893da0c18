/*
 * Backs a home feed screen with Compose state. After a one-second delay it loads the first feed
 * page, banners, top buttons and recommended news from UserRepo, and it reloads the first page
 * whenever the global event stream emits RefreshYQData. getData, loadMore and vote share the
 * isLoading flag, and getData and loadMore share next and hasMore to page through the feed. The
 * follow and vote calls change fields of items already in dataList, then clear and re-add the
 * whole list so observers see the change.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.AppEvent
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.IndexNewsResp
import com.evrovo.qsdoctor.repo.remote.model.TopBannersResp
import com.evrovo.qsdoctor.repo.remote.model.TopButtonsResp
import com.evrovo.qsdoctor.repo.remote.model.VoteOption
import com.evrovo.qsdoctor.repo.remote.model.YQFeedItem
import com.evrovo.qsdoctor.repo.remote.model.YQPostInfo
import com.evrovo.qsdoctor.utils.LOG
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@HiltViewModel
class YiQIndexVm @Inject constructor(private val userRepo: UserRepo) : BaseVM() {
    /**
     * Shared guard: while getData, loadMore or vote holds it, the others return at once without a
     * request.
     */
    var isLoading = false
    /**
     * Paging cursor from the last list response. A response that carries none ends the paging.
     */
    var next = 0

    /**
     * 是否还有下一页
     */
    private var hasMore = true

    /**
     * Null until getButtons succeeds; a failed call leaves the previous value.
     */
    val buttons = mutableStateOf<List<TopButtonsResp>?>(null)
    val banner = mutableStateOf<List<TopBannersResp>?>(null)
    /**
     * A snapshot list recomposes on add or clear, not on a field changed inside an item, so every
     * in-place edit below ends by clearing and re-adding.
     */
    val dataList = mutableStateListOf<YQFeedItem>()
    val dataNewsList = mutableStateListOf<IndexNewsResp>()

    var followId = mutableStateOf("")

    init {
        safeLaunch {
            delay(1000)
            getData()
            getBanner()
            getButtons()
            getIndexNewsList()
        }

        safeLaunch {
            // collectLatest cancels a getData still suspended on its request when a newer event
            // arrives.
            gvm.globalEvent.collectLatest {
                when (it) {
                    is AppEvent.RefreshYQData -> {
                        LOG.d("YiQIndexVm", "getData~~~~~~")
                        getData()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Always asks for cursor 0 and replaces the list, so it serves as the first load and the
     * pull-to-refresh.
     */
    suspend fun getData() {
        if (isLoading) {
            return
        }
        isLoading = true
        val resp = try {
            userRepo.getIndexList(0)
        } finally {
            isLoading = false
        }
        if (isOk(resp)) {
            dataList.clear()
            dataList.addAll(resp.data?.list ?: emptyList())
            // If the response has no next, next becomes 0 and hasMore false, which stops loadMore.
            next = resp.data?.next ?: 0
            hasMore = resp.data?.next != null
        } else {
            toast(msg(resp))
        }
    }

    suspend fun getButtons() {
        val resp = userRepo.getTopButtons()
        if (isOk(resp)) {
            buttons.value = resp.data
        } else {
            toast(msg(resp))
        }
    }

    suspend fun getIndexNewsList() {
        val resp = userRepo.getNewsRecommend()
        if (isOk(resp)) {
            dataNewsList.clear()
            dataNewsList.addAll(resp.data ?: emptyList())
        } else {
            toast(msg(resp))
        }
    }

    suspend fun getBanner() {
        val resp = userRepo.getTopBanners()
        if (isOk(resp)) {
            banner.value = resp.data
        } else {
            toast(msg(resp))
        }
    }

    /**
     * 包含认证逻辑：需认证时弹出对应的认证提示，否则直接关注
     */
    fun getFollowDo(userId: String, yiQuanHomeVm: YiQuanHomeVm) {
        // When this global flag is true, no follow request is sent here; a dialog chosen by
        // yl_cert_status is shown instead.
        if (App.gvm().yiQuanCertStatus.value as Boolean) {
            if (gvm.info.value?.user_info?.yl_cert_status == 3) {
                App.gvm().yiQuanYLSFRZDialog.value = true
                // Runs after status-3 certification completes: it refreshes user info, reloads
                // certifications and then sends the follow.
                App.gvm().afterCallBack = {
                    App.gvm().sendEvent(AppEvent.RefreshYQUserInfoData)
                    yiQuanHomeVm.getCertifications(false)
                    //认证完毕后再次关注
                    justFollowDo(userId)
                }
                LOG.d("followDo", "2、yl_cert_status - ${gvm.info.value?.user_info?.yl_cert_status}")
            } else if (gvm.info.value?.user_info?.yl_cert_status == 2) {
                App.gvm().yiQuanSFRZDialog_yl_ing.value = true
                LOG.d("followDo", "4、yl_cert_status - ${gvm.info.value?.user_info?.yl_cert_status}")
            } else {
                App.gvm().yiQuanSFRZDialog.value = true
                LOG.d("followDo", "3、no_yl_cert - ${App.gvm().yiQuanSFRZDialog.value}")
            }
        } else {
            safeLaunch {
                val resp = userRepo.getFollowDo(userId)
                if (isOk(resp)) {
                    LOG.d("followDo", "4.1、去关注并成功发回")

                    // Only the first item recommending this user is flipped; later items for the
                    // same user keep their old value.
                    dataList.firstOrNull {
                        it.user_recommend_info?.user_uuid == userId
                    }?.let { yqFeedItem ->
                        LOG.d("followDo", "5.1、去关注并成功发回-修改状态-${yqFeedItem.user_recommend_info?.is_follow}")
                        // Flips the local flag with no second fetch; a null value counts as false
                        // and becomes true.
                        yqFeedItem.user_recommend_info?.is_follow = !(yqFeedItem.user_recommend_info?.is_follow ?: false)
                        val newList = dataList.toMutableList()
                        dataList.clear()
                        dataList.addAll(newList)
                    }
                }
            }
        }
    }

    /**
     * 认证完毕后再次关注
     */
    fun justFollowDo(userId: String) {
        // Same request and toggle as the uncertified branch of getFollowDo, but a failure is
        // logged instead of ignored.
        safeLaunch {
            val resp = userRepo.getFollowDo(userId)
            if (isOk(resp)) {
                LOG.d("followDo", "4、去关注并成功发回")

                dataList.firstOrNull {
                    it.user_recommend_info?.user_uuid == userId
                }?.let { yqFeedItem ->
                    LOG.d("followDo", "5、去关注并成功发回-修改状态-${yqFeedItem.user_recommend_info?.is_follow}")
                    yqFeedItem.user_recommend_info?.is_follow = !(yqFeedItem.user_recommend_info?.is_follow ?: false)
                    val newList = dataList.toMutableList()
                    dataList.clear()
                    dataList.addAll(newList)
                }
            } else {
                LOG.d("followDo", "6、去关注失败 - ${resp.msg}")
            }
        }
    }

    fun loadMore() {
        // hasMore is false once a page comes back without a cursor, so scrolling past the end
        // sends nothing.
        if (isLoading || !hasMore) {
            return
        }
        isLoading = true
        safeLaunch {
            val resp = userRepo.getIndexList(next)
            isLoading = false
            if (isOk(resp)) {
                val list = resp.data?.list ?: emptyList()
                dataList.addAll(list)
                // Keeps the old cursor when none comes back; hasMore is then false anyway.
                next = resp.data?.next ?: next
                hasMore = resp.data?.next != null
            } else {
                toast(msg(resp))
            }
        }
    }

    fun vote(postInfo: YQPostInfo, voteOption: VoteOption) {
        // Tapping an option that is not yet voted (false or null) casts a vote; tapping a voted
        // one cancels it.
        val isVote = voteOption.has_voted != true
        val isMulti = postInfo.vote_info?.vote_type == 2
        if (isLoading) {
            return
        }
        isLoading = true
        safeLaunch {
            val resp = if (isVote) {
                userRepo.postVote(postInfo.id, voteOption.option_id)
            } else {
                userRepo.cancelVote(postInfo.id, voteOption.option_id)
            }
            isLoading = false
            if (isOk(resp)) {
                val newList = dataList.toMutableList()
                // The copy holds the same item objects as dataList, so setting fields on them also
                // changes the items in dataList.
                val voteInfo = newList.firstOrNull {
                    it.post_info?.id == postInfo.id
                }?.post_info?.vote_info

                voteInfo?.let { info ->
                    if (!isMulti) {
                        info.options?.forEach {
                            it.has_voted = false
                        }
                    }
                    info.options?.firstOrNull {
                        it.option_id == voteOption.option_id
                    }?.has_voted = isVote
                }
                dataList.clear()
                dataList.addAll(newList)
            }
        }
    }
}
