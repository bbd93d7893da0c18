/*
 * Backs a personal profile screen: the profile, a list of the user's posts (tab 0) and a list of
 * collected posts (tab 1), all held as Compose state and paged by the last loaded item's id. A
 * non-empty "uuid" in saved state switches it to guest mode, where profile and posts come from the
 * uuid-based endpoints and the collection list and certification fields are never loaded. getData
 * reloads everything, at start-up and on every RefreshYQData event, while loadMore appends one
 * page for the current tab. Both share the isLoading flag, so while one is running the other
 * returns at once. Follow and publish actions first read certification flags on the global view
 * model, then either open a dialog or go ahead.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.AppEvent
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.UserDataResp
import com.evrovo.qsdoctor.repo.remote.model.YQPostsItem
import com.evrovo.qsdoctor.router.YiQuanHomeTab
import com.evrovo.qsdoctor.utils.LOG

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@HiltViewModel
class YiQMeVm @Inject constructor(
    private val userRepo: UserRepo,
    private val savedStateHandle: SavedStateHandle
) : BaseVM() {
    /**
     * Read once at construction. The uuid!! calls below only run after isGuest has confirmed the
     * value is non-null.
     */
    val uuid: String? = savedStateHandle.get<String>("uuid")
    /**
     * Plain field, not Compose state. It only blocks overlapping getData and loadMore runs.
     */
    var isLoading = false
    val dyDataList = mutableStateListOf<YQPostsItem>()
    val scDataList = mutableStateListOf<YQPostsItem>()
    /**
     * Page cursors sent with the next request, where 0 asks for the first page. last_id_dt comes
     * from an item's id and last_id_sc from its data_id.
     */
    var last_id_dt = 0
    var last_id_sc = 0
    /**
     * 0 picks the posts list and any other value the collection list, both in loadMore and
     * tipText.
     */
    val currentTabIndex = mutableIntStateOf(0)
    /**
     * The …1 pair comes from the posts response and the …2 pair from the collections response.
     * They are only written when not in guest mode and only feed tipText.
     */
    val cert_status1 = mutableIntStateOf(0)
    val has_data1 = mutableStateOf(false) // 有已经发过的数据
    val cert_status2 = mutableIntStateOf(0)
    val has_data2 = mutableStateOf(false)
    val userInfo = mutableStateOf<UserDataResp?>(null)
    val yiQuanCancelDialog = mutableStateOf(false)
    init {
        LOG.d("YiQMeVm", "init = $uuid")
        safeLaunch {
            // Waits 100 ms before the first load.
            delay(100)
            getData()
        }
        safeLaunch {
            // collect handles events one after another. A RefreshYQData event that arrives
            // mid-load is dropped by getData's isLoading check.
            gvm.globalEvent.collect {
                if (it is AppEvent.RefreshYQData) {
                    getData()
                }
            }
        }
        safeLaunch {
            // collectLatest cancels a running getUserInfo when a newer RefreshYQUserInfoData event
            // arrives.
            gvm.globalEvent.collectLatest {
                if (it is AppEvent.RefreshYQUserInfoData) {
                    getUserInfo()
                }
            }
        }
    }

    /**
     * Does nothing in guest mode. The global flag becomes true only when cert_status is exactly 1;
     * a null response body gives false.
     */
    suspend fun getUserInfo(){
        if (isGuest()) {
            return
        }
        val resp = userRepo.getPersonalInfo()
        if (resp.isOk()) {
            userInfo.value = resp.data
        } else {
            toast(resp.msg())
        }
        App.gvm().yiQuanCertStatus.value = resp.data?.user_info?.cert_status == 1
    }

    /**
     * Loads the profile, then page 0 of the posts, then page 0 of the collections for non-guests.
     * The global cert flag is set last. Failed calls show a toast and leave the old data in place.
     */
    suspend fun getData(){
        if (isLoading) {
            return
        }
        isLoading = true
        startLoading()
        val resp = if (!isGuest()) {
            userRepo.getPersonalInfo()
        } else {
            userRepo.getKtUserInfo(uuid!!)
        }

        if (resp.isOk()) {
            userInfo.value = resp.data
        } else {
            toast(resp.msg())
        }

        val resp1 = if (!isGuest()){
            userRepo.getPostsList(0)
        } else {
            userRepo.getKtPostsList(0, uuid!!)
        }

        if (resp1.isOk()) {
            // Clearing before addAll makes a refresh replace the list instead of appending to it.
            dyDataList.clear()
            dyDataList.addAll(resp1.data?.list ?: emptyList())
            if (!isGuest()) {
                cert_status1.intValue = resp1.data?.cert_status ?: 0
                has_data1.value = resp1.data?.has_data ?: false
            }
            // An empty first page resets the cursor to 0. loadMore keeps its previous cursor
            // instead.
            last_id_dt = resp1.data?.list?.lastOrNull()?.id ?: 0
        } else {
            toast(resp1.msg())
        }
        if (!isGuest()) {
            val resp2 = userRepo.getMeCollectPostsList(0)
            if (resp2.isOk()) {
                scDataList.clear()
                scDataList.addAll(resp2.data?.list ?: emptyList())
                if (!isGuest()) {
                    cert_status2.intValue = resp2.data?.cert_status ?: 0
                    has_data2.value = resp2.data?.has_data ?: false
                }
                // Unlike the posts cursor, an empty page keeps the previous collections cursor.
                last_id_sc = resp2.data?.list?.lastOrNull()?.data_id ?: last_id_sc
            }
        }
        stopLoading()

        isLoading = false

        // Skipped in guest mode so the viewed user's status never overwrites the viewer's own
        // flag.
        if (!isGuest()) {
            App.gvm().yiQuanCertStatus.value = resp.data?.user_info?.cert_status == 1
        }
    }


    /**
     * When the global cert flag is true, no follow request is sent; instead a dialog is chosen by
     * yl_cert_status: 3, 2, or anything else. For 3, afterCallBack is stored so that
     * certificationsConfirm can finish the follow after it succeeds.
     */
    fun getFollowDo(userId: String){
        if (App.gvm().yiQuanCertStatus.value) {
            if (gvm.info.value?.user_info?.yl_cert_status == 3) {
                // 弹窗提示实名医疗信息认证
                App.gvm().yiQuanYLSFRZDialog.value = true
                App.gvm().afterCallBack = {
                    App.gvm().sendEvent(AppEvent.RefreshYQUserInfoData)
                    safeLaunch {
                        gvm.getCertificationsBase() // 刷新实名信息
                    }
                    justFollowDo(userId)
                }
                LOG.d("followDo", "2、yl_cert_status - ${gvm.info.value?.user_info?.yl_cert_status}")
                return
            }
            if (gvm.info.value?.user_info?.yl_cert_status == 2) {
                App.gvm().yiQuanSFRZDialog_yl_ing.value = true
                LOG.d("followDo", "3、yl_cert_status - ${App.gvm().yiQuanSFRZDialog_yl_ing.value}")
                return
            }
            App.gvm().yiQuanSFRZDialog.value = true
            LOG.d("followDo", "3、no_yl_cert - ${App.gvm().yiQuanSFRZDialog.value}")
            return
        }
        // Follow path used when the global cert flag is false.
        safeLaunch {
            startLoading()
            val resp = userRepo.getFollowDo(userId)
            stopLoading()
            if (!resp.isOk()) {
                return@safeLaunch
            }
            // Flips is_follow right away, then replaces the whole profile with a fresh fetch. If
            // userInfo is null it stays null.
            userInfo.value = userInfo.value?.copy(is_follow = !(userInfo.value?.is_follow ?: false))
            val resp1 = if (!isGuest()) {
                userRepo.getPersonalInfo()
            } else {
                userRepo.getKtUserInfo(uuid!!)
            }

            if (resp1.isOk()) {
                userInfo.value = resp1.data
            }
        }
    }


    /**
     * The same follow request and reload as getFollowDo, without the certification checks. It is
     * called from the stored afterCallBack.
     */
    fun justFollowDo(userId: String) {
        safeLaunch {
            startLoading()
            val resp = userRepo.getFollowDo(userId)
            stopLoading()
            if (!resp.isOk()) {
                return@safeLaunch
            }
            userInfo.value = userInfo.value?.copy(is_follow = !(userInfo.value?.is_follow ?: false))
            val resp1 = if (!isGuest()) {
                userRepo.getPersonalInfo()
            } else {
                userRepo.getKtUserInfo(uuid!!)
            }

            if (resp1.isOk()) {
                userInfo.value = resp1.data
            }
        }
    }


    /**
     * Reloads the viewer's profile and broadcasts RefreshYQData. With cert_status 2 it continues
     * as a publish click; otherwise it opens a dialog chosen by yl_cert_status (3, 2, or anything
     * else).
     */
    fun refreshUserInfo(vm : YiQuanHomeVm){
        safeLaunch {
            startLoading()
            val resp = userRepo.getPersonalInfo()
            stopLoading()
            if (resp.isOk()) {
                userInfo.value = resp.data
            } else {
                toast(resp.msg())
            }

            App.gvm().sendEvent(AppEvent.RefreshYQData)

            if (userInfo.value?.user_info?.cert_status == 2) {
                floatButtonClick(vm)
                return@safeLaunch
            }

            if (gvm.info.value?.user_info?.yl_cert_status == 3) {
                App.gvm().yiQuanYLSFRZDialog.value = true
                return@safeLaunch
            }
            if (gvm.info.value?.user_info?.yl_cert_status == 2) {
                App.gvm().yiQuanSFRZDialog_yl_ing.value = true
                return@safeLaunch
            }
            App.gvm().yiQuanSFRZDialogFB.value = true

        }
    }

    /**
     * Confirms certification. On failure it clears afterCallBack, so a pending follow is dropped.
     * On success it closes the dialog, refreshes the profile and the base info in gvm.info, then
     * runs the pending callback once.
     */
    fun certificationsConfirm() {
        safeLaunch {
            startLoading()
            val resp = userRepo.certificationsConfirm()
            stopLoading()
            if (!resp.isOk()) {
                toast(resp.msg ?: "认证失败")
                App.gvm().afterCallBack = null
                return@safeLaunch
            }
            App.gvm().yiQuanYLSFRZDialog.value = false
            App.gvm().sendEvent(AppEvent.RefreshYQUserInfoData) //刷新状态
            val resp1 = userRepo.getCertificationsBase() // 刷新实名信息
            if (resp1.isOk()) {
                gvm.info.value = resp1.data
            }
            toast("认证成功")
            LOG.d("followDo", "6、点击医疗信息弹窗 - 认证成功")
            // Invoked before it is cleared, so a follow queued by getFollowDo runs exactly once.
            App.gvm().afterCallBack?.invoke()
            App.gvm().afterCallBack = null

        }

    }


    /**
     * The global tab decides the action: CHAT opens the anonymous publish page, INDEX or ME starts
     * the certification choice on the home view model, and any other tab opens the normal publish
     * page.
     */
    fun floatButtonClick(vm : YiQuanHomeVm){
        if (App.gvm().currentYQTabIndex.value == YiQuanHomeTab.CHAT) {
            App.gvm().router()
                ?.nav(
                    WebV4PageDestination("https://m.app.example/post/publish-anonymous")
                )
        } else if (
            App.gvm().currentYQTabIndex.value == YiQuanHomeTab.INDEX
            || App.gvm().currentYQTabIndex.value == YiQuanHomeTab.ME
        ){
            // If certification info is already cached, the selection dialog opens at once and
            // getCertifications is called with false; otherwise getCertifications() is called with
            // its defaults.
            if (gvm.info.value != null) {
                vm.selDialogShow.value = true
                vm.getCertifications(false)
            } else {
                vm.getCertifications()
            }
        } else {
            App.gvm().router()
                ?.nav(
                    WebV4PageDestination("https://m.app.example/post/publish")
                )
        }
    }

    /**
     * Starts at 0, so the first click always passes the 500 ms check.
     */
    private var lastAddPostTime = 0L

    /** The publish button: clicks within 500 ms of the last accepted one are dropped. */
    fun addPostDebounced(vm: YiQuanHomeVm) {
        val now = System.currentTimeMillis()
        if (now - lastAddPostTime < 500L) return
        lastAddPostTime = now
        // Builds a YiQuanHomeRefresh from this view model and the home view model, then invokes
        // it.
        YiQuanHomeRefresh(this, vm).invoke()
    }

    fun isGuest(): Boolean {
        // null → false, "" → false, "u1" → true.
        return uuid != null && uuid.isNotEmpty()
    }

    fun loadMore() {
        if (isLoading) {
            return
        }
        // Set before launching, so a second call returns even before the coroutine starts.
        isLoading = true
        safeLaunch {
            if (currentTabIndex.intValue == 0) {
                val resp = if (!isGuest()){
                    userRepo.getPostsList(last_id_dt)
                } else {
                    userRepo.getKtPostsList(last_id_dt, uuid!!)
                }
                if (resp.isOk()) {
                    dyDataList.addAll(resp.data?.list ?: emptyList())
                    if (!isGuest()) {
                        cert_status1.intValue = resp.data?.cert_status ?: 0
                        has_data1.value = resp.data?.has_data ?: false
                    }
                    last_id_dt = resp.data?.list?.lastOrNull()?.id ?: last_id_dt
                } else {
                    toast(resp.msg())
                }
            }
            // On tab 1 in guest mode nothing is fetched; only isLoading is reset.
            if (currentTabIndex.intValue == 1 && !isGuest()) {
                val resp = userRepo.getMeCollectPostsList(last_id_sc)
                if (resp.isOk()) {
                    scDataList.addAll(resp.data?.list ?: emptyList())
                    if (!isGuest()) {
                        cert_status2.intValue = resp.data?.cert_status ?: 0
                        has_data2.value = resp.data?.has_data ?: false
                    }
                    last_id_sc = resp.data?.list?.lastOrNull()?.data_id ?: last_id_sc
                } else {
                    toast(resp.msg())
                }
                LOG.d("me_loadMore", "${resp.data?.list?.size} == ${resp.data?.list?.lastOrNull()?.data_id} == ${scDataList.size}")
            }
            isLoading = false
        }
    }

    fun deletePost(postsId: Int) {
        safeLaunch {
            val resp = userRepo.getMeDelete(postsId)
            if (resp.isOk()) {
                // Removes every matching id from the posts list only; the collection list is left
                // unchanged.
                dyDataList.removeAll { it.id == postsId }
            } else {
                toast(resp.msg())
            }
        }
    }

    /**
     * Returns the first matching notice, or "" if none matches. On tab 0, statuses 5 and 2 show a
     * notice whatever has_data1 is, while 4 needs has_data1. On any other tab, every notice needs
     * has_data2. Example: tab 0, cert_status1 5, has_data1 false gives the second status-5 text.
     */
    val tipText: String get() {
        if (currentTabIndex.intValue == 0) {
            if (cert_status1.intValue == 5) {
                return if (has_data1.value) {
                    "认证失效导致动态暂不可见，也不可向同行展示，重新认证即可恢复，"
                } else {
                    "您的身份认证已失效，请重新认证，认证通过可恢复医圈儿相关功能的正常使用，"
                }
            }
            if (cert_status1.intValue == 2) {
                return "您提交的身份认证正在审核中，通过后可正常发布内容，已发的内容也会恢复可见状态，"
            }
            if (cert_status1.intValue == 4 && has_data1.value) {
                return  "您提交的身份认证正已被驳回，已发布的动态暂不可见，也不可向同行展示，重新认证即可恢复，"
            }
        } else {
            if (cert_status2.intValue == 5 && has_data2.value) {
                return "认证失效导致收藏的动态暂不可见，重新认证即可恢复，"
            }
            if (cert_status2.intValue == 2 && has_data2.value) {
                return "身份认证审核中，通过后收藏的内容即可恢复可见，"
            }
            if (cert_status2.intValue == 4 && has_data2.value) {
                return "您提交的认证已被驳回，已收藏的动态暂不可见，"
            }
        }
        return ""
    }
}
