/*
 * Drives the home screen. When created, it loads customer service info, the me-page config and the
 * YiQuan certificate info one after another. It then decides whether to show the YiQuan welcome
 * dialog and saves that dialog's display counters. After that it follows the login state,
 * refreshing the YiQuan red dot, entry switch and promotional bar on each login and hiding the
 * entry on logout. The navigation helpers wrap their calls between startLoading and stopLoading,
 * and handleError also stops loading.
 */
package com.evrovo.qsdoctor.feature.home

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.AppEvent
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.feature.destinations.YiQuanHomePageDestination
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.SignProtoc
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.utils.LOG
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@HiltViewModel
class HomeVm @Inject constructor(
    val userRepo: UserRepo,
) : BaseVM() {

    /**
     * Whether the YiQuan entry is shown. It is set from the entry switch response and forced false
     * on logout.
     */
    val yqShow = mutableStateOf(false)
    val showHitYqDe = mutableStateOf(false)
    /**
     * showHitYq and popUrl are only written by getYiQuanBarStatus, and only after a successful
     * response.
     */
    val showHitYq = mutableStateOf(false)
    val popUrl = mutableStateOf("")

    /**
     * These loads run in sequence in one coroutine, so the login-gated ones see hasLogin as it is
     * at this moment. Later logins are handled by the collector below.
     */
    init {
        safeLaunch {
            getCustomerServiceInfo()//获取客服信息接口
            initMePage()
            initYqInfo()
            // hasDialogShow is read only after this one-second pause following the loads above.
            delay(1000)
            if (!App.gvm().hasDialogShow) {
                // Welcome dialog: not entered yet, shown fewer than 3 times, and either a week has passed or fewer than 2 showings
                App.gvm().yqDialogWelcomeShow.value = !App.gvm().yqDialogEntered &&
                        App.gvm().yqDialogShowNumber < 3 &&
                        (System.currentTimeMillis() - App.gvm().yqDialogShowTime >
                                7 * 24 * 60 * 60 * 1000 || App.gvm().yqDialogWeekShowNumber < 2)
                // Example: two showings in total, weekly count 2, last shown three days ago gives
                // false. Eight days later it gives true, and the counters become 3 and 3, which
                // blocks any further showing.
                if (App.gvm().yqDialogWelcomeShow.value) {
                    userRepo.saveYQDialogShowNumber(App.gvm().yqDialogShowNumber + 1)
                    userRepo.saveYQDialogWeekShowNumber(App.gvm().yqDialogWeekShowNumber + 1)
                    userRepo.saveYQDialogShowTime(System.currentTimeMillis())
                }
            }
            // collectLatest cancels an unfinished refresh when a new login value arrives.
            gvm.hasLogin.collectLatest { login ->
                if (!login) {
                    yqShow.value = false
                    return@collectLatest
                }
                getYiQuanMessage()
                getYqEntrySwitch()
            }
        }
    }

    suspend fun initMePage() {
        val config = userRepo.getConfigMarketingClientDictGetLogic()
        if (config != null)
            gvm.mePageConfig.value = config
    }

    suspend fun initYqInfo() {
        if (!gvm.hasLogin.value) return
        val config = userRepo.getYqUserCertCheck()
        if (config != null) gvm.mePageYqConfig.value = config
    }

    suspend fun getYiQuanMessage() {
        val ret = userRepo.getMsgCheck()
        if (isOk(ret))
            App.gvm().yiQuanMessageRedDot.value = ret.data?.has_new ?: false

    }

    suspend fun getYqEntrySwitch() {
        val ret = userRepo.getYqEntrySwitch()
        if (!isOk(ret)) return
        yqShow.value = ret.data?.enabled ?: false
        // When the switch is off, the bar status is still fetched if the homepage config marks
        // medicalCircle as "true". Otherwise showHitYq and popUrl keep their previous values.
        if (!yqShow.value && gvm.homepageConfig.value?.medicalCircle != "true")
            return
        getYiQuanBarStatus()
    }

    suspend fun getYiQuanBarStatus() {
        val ret = userRepo.getUserBarStatus()
        LOG.d("HomeVm", "getYiQuanMessage: ${ret.data?.bar_image_url}")
        if (isOk(ret)) {
            showHitYq.value = ret.data?.show ?: false
            popUrl.value = ret.data?.bar_image_url ?: ""
        }
    }

    suspend fun getCustomerServiceInfo() {
        if (!App.gvm().hasLogin.value) return
        val ret = userRepo.getCustomerServiceInfo()
        if (isOk(ret)) App.gvm().setCustomerServiceInfoLink(ret.data?.customerLink ?: "")
    }


    /**
     * Clears the loading state on any error reported through BaseVM, so a failed call inside
     * safeLaunch does not leave loading on.
     */
    override fun handleError(exception: Throwable) {
        super.handleError(exception)
        stopLoading()
    }

    fun jumpToWork() {
        safeLaunch {
            startLoading()
            gvm.routerCheck(
                7L,
                "qsdoctor://evrovo.com/home?tab=${HomeTab.WORK.type}"
            )
            stopLoading()
        }
    }

    fun jumpToMe() {
        safeLaunch {
            startLoading()
            gvm.routerCheck(
                3L,
                "qsdoctor://evrovo.com/home?tab=${HomeTab.ME.type}")
            stopLoading()
        }

    }

    /**
     * Checks the YiQuan base status first. When auth_open is not true, it loads the welcome
     * protocols into yqWelProtocols before navigating. Any failed response shows its message and
     * returns without navigating or marking the dialog entered.
     */
    fun jumpToYiQuan() {
        safeLaunch {
            startLoading()
            val result = userRepo.getYQBaseStatus()
            if (!isOk(result)) {
                stopLoading()
                toast(msg(result))
                return@safeLaunch
            }
            val status = result.data
            if (status?.auth_open != true) {
                val ret = userRepo.getWelcome()
                stopLoading()
                if (!isOk(ret)) {
                    toast(msg(ret))
                    return@safeLaunch
                }
                gvm.yqWelProtocols.value = ret.data
            }
            stopLoading()
            // Marking the dialog as entered makes the welcome condition in init false from then
            // on.
            userRepo.saveYQDialogEntered(true)
            router().nav(YiQuanHomePageDestination)
        }
    }


    /**
     * Submits the signed protocols. Success sends RefreshData through the global view model so
     * listeners of that event can reload; failure shows the server message.
     */
    fun supple(protoc: List<SignProtoc>) {

        safeLaunch {
            startLoading()
            val resp = userRepo.doctorPaymentSupple(protoc)
            stopLoading()
            LOG.d("HomeVm", "supple: $resp")
            if (isOk(resp)) {
                App.gvm().sendEvent(AppEvent.RefreshData)
            } else {
                toast(msg(resp))
            }
        }
    }

    /**
     * With a null activity nothing is started and no toast appears. Only ActivityNotFoundException
     * is caught, so other failures from startActivity propagate.
     */
    fun openAppStore(activity: Activity?) {
        try {
            val uri = Uri.parse("market://details?id=com.evrovo.ylqs")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // 未安装应用商店
            gvm.toast("无法打开应用商店")
        }
    }
}
