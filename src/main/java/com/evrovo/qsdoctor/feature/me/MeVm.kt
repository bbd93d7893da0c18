/*
 * Loads user-specific values into Compose state and toggles a user dictionary setting between
 * "basic" and "work". It also gates a scan callback behind the camera permission. The init block
 * fetches the dictionary value, the confirmation statistics and the message badge once, then
 * repeats them with page refreshes whenever login becomes true. The shared showDialog flag is
 * raised while camera permission is pending and is lowered on grant, on denial, or after a
 * successful confirmation save. confirmScan must save the confirmation before it starts the same
 * permission flow that prevScan enters directly.
 */
package com.evrovo.qsdoctor.feature.me

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.ConfirmStatisticsResp
import com.evrovo.qsdoctor.repo.remote.model.MarketingClientUserDictGetResp
import com.evrovo.qsdoctor.repo.remote.model.MeConfig
import com.evrovo.qsdoctor.repo.remote.model.UserCenterConfigResp
import com.evrovo.qsdoctor.repo.remote.params.QRCodeParams
import com.evrovo.qsdoctor.repo.remote.params.UserConfirmGetParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@HiltViewModel
class MeVm @Inject constructor(private val userRepo: UserRepo) : BaseVM() {

    /**
     * Stays null until checkUserCenterConfig succeeds; a failed load keeps the previous value and
     * shows a toast.
     */
    val userCenterConfig: MutableState<UserCenterConfigResp?> = mutableStateOf(null)

    val marketingClientUserDictGet: MutableState<MarketingClientUserDictGetResp?> =
        mutableStateOf(null)

    val confirmStatisticsResp: MutableState<ConfirmStatisticsResp?> =
        mutableStateOf(null)

    /**
     * True only between a permission request for an ungranted camera and its result, or until
     * confirmScan succeeds.
     */
    val showDialog: MutableState<Boolean> = mutableStateOf(false)

    init {

        // The first three fetches run once in any login state; the collector then repeats them for
        // each true emission, and collectLatest cancels an unfinished refresh when a newer value
        // arrives.
        safeLaunch {
            marketingClientUserDictGet()
            getConfirmStatistics()
            gvm.getSiteMessageBadge()
            gvm.hasLogin.collectLatest {
                if (it) {
                    marketingClientUserDictGet()
                    getConfirmStatistics()
                    gvm.getSiteMessageBadge()
                    gvm.refreshMePage()
                    gvm.refreshMePageYqInfo()
                }
            }
        }
    }

    fun qrCode(qr: String) {
        safeLaunch {
            val resp =
                userRepo.getInvitationMembershipAdd(QRCodeParams(qr = qr))

            if (resp.isOk()) {
                toast("扫码成功")
            } else {
                // The toast text falls back from msg to message to an empty string.
                toast(resp.msg ?: resp.message ?: "")
            }
        }
    }

    fun marketingClientUserDictSave() {
        safeLaunch {
            startLoading()
            val param =
                if (marketingClientUserDictGet.value != null && marketingClientUserDictGet.value?.dictValue != null && marketingClientUserDictGet.value?.dictValue!!.length > 0) {
                    if (marketingClientUserDictGet.value?.dictValue == "basic") {
                        "work"
                    } else {
                        "basic"
                    }
                } else {
                    val meConfig = App.gvm().mePageConfig.value as MeConfig?
                    if (meConfig?.appMyEditionCur != null && meConfig.appMyEditionCur!!.length > 0) {
                        if (App.gvm().mePageConfig.value?.appMyEditionCur == "basic") {
                            "work"
                        } else {
                            "basic"
                        }
                    } else {
                        ""
                    }
                }

            val resp =
                userRepo.marketingClientUserDictSave(param)
            // On success the dictionary is read again, so the state holds what the server stored
            // rather than the sent param.
            if (resp.isOk()) {
                val getResp =
                    userRepo.marketingClientUserDictGet()
                if (getResp.isOk()) {
                    marketingClientUserDictGet.value = getResp.data
                }
                gvm.refreshMePage()
                gvm.refreshMePageYqInfo()
                // Loading is stopped in both branches so the indicator never stays on after a
                // response.
                stopLoading()
            } else {
                stopLoading()
            }
        }
    }

    /**
     * This is a suspend function, so init can chain it with the other fetches in one coroutine; a
     * failed response leaves the old state untouched.
     */
    suspend fun marketingClientUserDictGet() {

        val getResp =
            userRepo.marketingClientUserDictGet()
        if (getResp.isOk()) {
            marketingClientUserDictGet.value = getResp.data
        }
    }

    suspend fun getConfirmStatistics() {
        val resp = userRepo.getConfirmStatistics()
        if (resp.isOk()) {
            confirmStatisticsResp.value = resp.data
        }
    }

    fun appBaseRouterTask(jumpUrl: String) {
        safeLaunch {
            startLoading()
            // The loading indicator covers the whole router check.
            gvm.routerCheck(3L, jumpUrl)
            stopLoading()
        }
    }

    fun checkUserCenterConfig() {
        safeLaunch {
            val resp = userRepo.loadUserCenterShowControl()
            if (resp.isOk()) {
                userCenterConfig.value = resp.data
            } else {
                toast(resp.msg ?: resp.message ?: "")
            }
        }
    }

    /**
     * Skips the confirmation save and goes straight to the permission flow.
     */
    fun prevScan(activity: Activity, success: () -> Unit) {
        scan(activity, success)
    }

    fun confirmScan(activity: Activity, success: () -> Unit) {
        safeLaunch {
            startLoading()

            val resp = userRepo.getUserConfirmSave(UserConfirmGetParams())
            // Loading stops before the result is checked, so it clears on failure too.
            stopLoading()
            if (resp.isOk()) {
                showDialog.value = false
                scan(activity, success)
            } else {
                toast(resp.msg ?: resp.message ?: "")
            }
        }

    }

    private fun scan(activity: Activity, success: () -> Unit) {

        // The dialog is raised only when the camera is not yet granted, but the request below is
        // made either way.
        if (!XXPermissions.isGranted(activity, Permission.CAMERA)) {
            showDialog.value = true
        }

        XXPermissions.with(activity)
            .permission(Permission.CAMERA)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    success()
                    showDialog.value = false
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    // The dialog is lowered before the toast, so it never stays up after a denial.
                    showDialog.value = false
                    App.gvm().toast("请允许相机权限")
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(activity, permissions)
                    }
                }
            })
    }

}
