/*
 * Keeps a paged list of anonymous feed items from UserRepo.getAnonymousList for Compose to
 * observe. Creation schedules a first load after one second and reloads on each
 * AppEvent.RefreshYQData global event. getData fetches page 0 and replaces the list, while
 * loadMore appends the page at the cursor next. Both check and set isLoading, so a call made while
 * a request is pending returns at once, and hasMore stops loadMore once a response carries no next
 * cursor.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.runtime.mutableStateListOf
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
class YiQChatVm @Inject constructor(private val userRepo: UserRepo) : BaseVM() {

    /**
     * Paging cursor passed to loadMore; getData sets it from the response, or 0 if absent. A
     * response without one ends the paging.
     */
    var next = 0

    /**
     * 是否还有下一页
     */
    private var hasMore = true

    /**
     * Set before a request and cleared when its response arrives, on success or failure.
     */
    var isLoading = false

    val dataList = mutableStateListOf<YQFeedItem>()

    init {
        safeLaunch {
            delay(1000)
            getData()
        }
        safeLaunch {
            gvm.globalEvent.collectLatest {
                if (it is AppEvent.RefreshYQData) {
                    LOG.d("YiQChatVm", "getData~~~~~~")
                    getData()
                }
            }
        }
    }

    suspend fun getData() {
        if (isLoading) return
        isLoading = true
        userRepo.getAnonymousList(0).let {
            isLoading = false
            if (it.isOk) {
                dataList.clear()
                dataList.addAll(it.data?.list ?: emptyList())
                next = it.data?.next ?: 0
                hasMore = it.data?.next != null
            } else toast(it.msg())
        }
    }

    fun loadMore() {
        if (isLoading || !hasMore) return
        isLoading = true
        safeLaunch {
            userRepo.getAnonymousList(next).let {
                isLoading = false
                if (it.isOk) {
                    dataList.addAll(it.data?.list ?: emptyList())
                    // Keeps the old cursor when the response lacks one, and hasMore then turns
                    // false.
                    next = it.data?.next ?: next
                    hasMore = it.data?.next != null
                } else toast(it.msg())
            }
        }
    }

}
