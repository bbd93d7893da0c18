/*
 * Holds a paged list of peer feed items for a Compose screen and the follow actions on them. After
 * a one-second delay the list loads from page 0, and it reloads whenever a RefreshYQData global
 * event arrives. getData replaces the list, while loadMore appends pages using the next cursor.
 * Both share isLoading so that only one list request runs at a time. Follow actions first check
 * certification state through global dialogs, then toggle the matching item's is_follow locally.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.AppEvent
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.YQFeedItem
import com.evrovo.qsdoctor.utils.LOG

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@HiltViewModel
class YiQColleagueVm @Inject constructor(private val userRepo: UserRepo) : BaseVM() {

    /**
     * Shared by getData and loadMore. loadMore sets it before launching the request, and getData
     * sets it only around its own call.
     */
    var isLoading = false

    /**
     * 加载下一页的索引
     */
    var next = 0

    /**
     * 是否还有下一页
     */
    private var hasMore = true

    /**
     * 列表数据
     */
    val dataList: SnapshotStateList<YQFeedItem> = mutableStateListOf<YQFeedItem>()
    var followId: MutableState<String> = mutableStateOf("")


    init {
        safeLaunch {
            delay(1000)
            getData()
        }
        safeLaunch {
            // collectLatest cancels handling of an earlier event if a newer one arrives while
            // getData is still suspended.
            gvm.globalEvent.collectLatest {
                when (it) {
                    is AppEvent.RefreshYQData -> {
                        LOG.d("YiQColleagueVm", "getData~~~~~~")
                        getData()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 首次加载和刷新都调用此方法
     */
    suspend fun getData() {
        // A refresh that arrives during any in-flight load is dropped rather than queued.
        if(isLoading){
            return
        }
        isLoading = true
        val resp = userRepo.getPeersList(0)
        isLoading = false
        if(resp.isOk()) {
            dataList.clear()
            val list = resp.data?.list ?: emptyList()  // 安全处理
            dataList.addAll(list)
            // If the response has no next, next resets to 0 and hasMore becomes false, so loadMore
            // does nothing until the next refresh.
            next = resp.data?.next ?: 0
            hasMore = resp.data?.next != null
        }else{
            toast(resp.msg())
        }
    }

    fun getFollowDo(userId: String, yiQuanHomeVm: YiQuanHomeVm) {
        if (App.gvm().yiQuanCertStatus.value) {
            // This gate runs only while yiQuanCertStatus is true. Status 3 opens a dialog and
            // stores a callback that refreshes user info, reloads certifications and then follows.
            // Status 2 opens the in-progress dialog, and any other status opens the generic one.
            if (gvm.info.value?.user_info?.yl_cert_status == 3) {
                App.gvm().yiQuanYLSFRZDialog.value = true
                App.gvm().afterCallBack = {
                    App.gvm().sendEvent(AppEvent.RefreshYQUserInfoData)
                    yiQuanHomeVm.getCertifications(false)
                    justFollowDo(userId)
                }
                return
            }
            if (gvm.info.value?.user_info?.yl_cert_status == 2) {
                App.gvm().yiQuanSFRZDialog_yl_ing.value = true
                return
            }
            App.gvm().yiQuanSFRZDialog.value = true
            return
        }
        safeLaunch {
            val resp = userRepo.getFollowDo(userId)
            if (resp.isOk()) {
                // Items are matched by user_uuid. If none matches, the request still happened but
                // the list is left unchanged.
                val item = dataList.find { it.user_recommend_info?.user_uuid == userId }
                if (item != null) {
                    // The flag is flipped locally instead of being read back from the server. A
                    // null flag counts as false, so it becomes true.
                    item.user_recommend_info?.is_follow = !(item.user_recommend_info?.is_follow ?: false)
                    // 触发 SnapshotStateList 更新
                    dataList.toMutableList().apply {
                        dataList.clear()
                        dataList.addAll(this)
                    }
                }
            }
        }
    }

    fun justFollowDo(userId: String) {
        safeLaunch {
            val resp = userRepo.getFollowDo(userId)
            if (resp.isOk()) {
                val item = dataList.find { it.user_recommend_info?.user_uuid == userId }
                if (item != null) {
                    item.user_recommend_info?.is_follow = !(item.user_recommend_info?.is_follow ?: false)
                    // 触发 SnapshotStateList 更新
                    dataList.toMutableList().apply {
                        dataList.clear()
                        dataList.addAll(this)
                    }
                }
            }
        }
    }

    /**
     * 加载下一页数据并追加到列表
     */
    fun loadMore() {
        if (isLoading || !hasMore) {
            return
        }
        isLoading = true
        safeLaunch {
            val resp = userRepo.getPeersList(next)
            isLoading = false
            if (resp.isOk()) {
                val list = resp.data?.list ?: emptyList()  // 安全处理
                dataList.addAll(list)
                // If next is missing, the old cursor is kept but hasMore turns false, which stops
                // further pages.
                next = resp.data?.next ?: next
                hasMore = resp.data?.next != null
            } else {
                toast(resp.msg())
            }
        }
    }
}
