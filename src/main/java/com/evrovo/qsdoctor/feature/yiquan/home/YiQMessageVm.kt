package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.MessageGetCommentListResp
import com.evrovo.qsdoctor.repo.remote.model.MessageGetLikeListResp
import com.evrovo.qsdoctor.repo.remote.model.MessageResp
import com.evrovo.qsdoctor.repo.remote.model.MessageSendCommentListResp
import com.evrovo.qsdoctor.repo.remote.model.YQMessageSendCommentItem

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class YiQMessageVm @Inject constructor(
    private val userRepo: UserRepo
) : BaseVM() {

    val messageData11 = mutableStateOf<MessageSendCommentListResp?>(null)
    val messageData12 = mutableStateOf<MessageGetCommentListResp?>(null)
    val messageData13 = mutableStateOf<MessageGetLikeListResp?>(null)
    val messageData2 = mutableStateOf<MessageResp?>(null)

    val tabIndex = mutableStateOf(YiQMessageTab.SYS_NOTIFY)
    val tabIndex2 = mutableIntStateOf(0)

    var last_id_11 = 0
    val dataList11 = mutableStateListOf<YQMessageSendCommentItem>()

    init {
        safeLaunch {
            val sendCommentResp = userRepo.getYqMsgSendCommentList(0)
            if (sendCommentResp.isOk()) {
                messageData11.value = sendCommentResp.data
                dataList11.addAll(sendCommentResp.data?.list ?: listOf())
                // The cursor becomes the data_id of the last loaded item. An empty page keeps the
                // old cursor, and 0 asks for the first page.
                last_id_11 = dataList11.lastOrNull()?.data_id ?: last_id_11
            } else {
                toast(sendCommentResp.msg())
            }
            // The message list is fetched even when the comment request fails, since each failure
            // only shows a toast.
            val messageResp = userRepo.getMessage(2)
            if (messageResp.isOk()) {
                this@YiQMessageVm.messageData2.value = messageResp.data
            } else {
                toast(messageResp.msg())
            }
            // Runs after messageData2 is set. If that request failed, the dot reflects the
            // previous data.
            refreshRedDot()
        }
    }

    /**
     * 刷新单条已读状态
     */
    fun refreshItem(uuid: String) {
        messageData2.value
            ?.list
            ?.find { it.uuid == uuid }
            ?.let {
                // The item is replaced by a copy with has_new cleared, so the new value differs
                // from the old one.
                this@YiQMessageVm.messageData2.value = this@YiQMessageVm.messageData2.value?.copy(
                    list = this@YiQMessageVm.messageData2.value?.list?.map { e ->
                        if (e === it) e.copy(has_new = false) else e
                    }?.toMutableList()
                )
            }
    }

    fun refreshRedDot() {
        // A null response or list gives false. A null has_new counts as not new.
        App.gvm().yiQuanMessageRedDot.value =
            messageData2.value?.list?.any { it.has_new == true } ?: false
    }

    fun getMessage() {
        safeLaunch {
            val sendCommentResp = userRepo.getYqMsgSendCommentList(0)
            if (sendCommentResp.isOk()) {
                messageData11.value = sendCommentResp.data
                // Clear first so a refresh replaces the list instead of appending a duplicate
                // first page. The init block skips this because the list starts empty.
                dataList11.clear()
                dataList11.addAll(sendCommentResp.data?.list ?: listOf())
                last_id_11 = dataList11.lastOrNull()?.data_id ?: last_id_11
            } else {
                toast(sendCommentResp.msg())
            }
            val messageResp = userRepo.getMessage(2)
            if (messageResp.isOk()) {
                this@YiQMessageVm.messageData2.value = messageResp.data
            } else {
                toast(messageResp.msg())
            }
            refreshRedDot()
        }
    }

    fun loadMoreSendComment() {
        safeLaunch {
            val sendCommentResp = userRepo.getYqMsgSendCommentList(last_id_11)
            if (sendCommentResp.isOk()) {
                // messageData11 always holds the latest page, so getTipText reads cert_status and
                // has_data from the most recently loaded page.
                messageData11.value = sendCommentResp.data
                dataList11.addAll(sendCommentResp.data?.list ?: listOf())
                last_id_11 = dataList11.lastOrNull()?.data_id ?: last_id_11
            } else {
                toast(sendCommentResp.msg())
            }
        }
    }

    /**
     * Checks cert_status 5, then 2, then 4, and only when has_data is true. Any other tab, sub-tab
     * 2, or missing data returns an empty string.
     */
    fun getTipText(): String {
        when (tabIndex.value) {
            YiQMessageTab.INTERACTIVE_NOTIFY -> {
                when (tabIndex2.intValue) {
                    0 -> {
                        messageData11.value?.let {
                            if (it.cert_status == 5 && messageData11.value?.has_data == true) {
                                return "认证失效导致内容暂不可见，重新认证即可恢复，"
                            }
                        }
                        messageData11.value?.let {
                            if (it.cert_status == 2 && messageData11.value?.has_data == true) {
                                return "您提交的认证失正在审核中，通过后即可恢复。"
                            }
                        }
                        messageData11.value?.let {
                            if (it.cert_status == 4 && messageData11.value?.has_data == true) {
                                return "您提交的身份认证已被驳回，发布的内容暂不可见，重新认证即可恢复，"
                            }
                        }
                    }

                    1 -> {
                        messageData12.value?.let {
                            if (it.cert_status == 5 && messageData12.value?.has_data == true) {
                                return "认证失效导致内容暂不可见，重新认证即可恢复，"
                            }
                        }
                        messageData12.value?.let {
                            if (it.cert_status == 2 && messageData12.value?.has_data == true) {
                                return "您提交的认证失正在审核中，通过后即可恢复。"
                            }
                        }
                        messageData12.value?.let {
                            if (it.cert_status == 4 && messageData12.value?.has_data == true) {
                                return "您提交的认证已被驳回，内容暂不可见，重新认证即可恢复，"
                            }
                        }
                    }

                    2 -> {

                    }
                }
            }

            else -> {

            }
        }

        return ""
    }

}
