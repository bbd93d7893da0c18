/*
 * Drives the YiQuan home screen. On creation it registers itself in gvm and asks gvm to load
 * certification info, and it clears that reference when cleared. getCertifications fetches
 * certification data into gvm.info and can open the selection dialog. certificationsConfirm
 * confirms the user, hides the global certification dialog, broadcasts a refresh, reloads the
 * info, then runs the pending afterCallBack once. onYqProtocolAgree saves consent and clears
 * gvm.yqWelProtocols.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.runtime.mutableStateOf
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.AppEvent
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.utils.LOG
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class YiQuanHomeVm @Inject constructor(
    private val userRepo: UserRepo,
) : BaseVM() {
    /**
     * Compose state for the selection dialog; only a successful getCertifications call with flag
     * true sets it to true.
     */
    var selDialogShow = mutableStateOf(false)

    init {
        // Makes this instance reachable through gvm while the screen lives; onCleared sets it back
        // to null.
        gvm.yqHomeVm = this
        safeLaunch {
            gvm.getCertificationsBase()
        }
    }

    override fun onCleared() {
        super.onCleared()
        gvm.yqHomeVm = null // 页面销毁，清空缓存
    }

    /**
     * @param flag 查询成功后是否展示认证Dialog
     * */
    fun getCertifications(flag: Boolean = true) {
        safeLaunch {
            startLoading()
            val resp = userRepo.getCertificationsBase()
            // Stops loading before checking the result, so the indicator hides on failure as well.
            stopLoading()
            if (resp.isOk()) {
                gvm.info.value = resp.data
                if (flag) {
                    selDialogShow.value = true
                }
            }
        }
    }

    fun certificationsConfirm() {
        safeLaunch {
            startLoading()
            val resp = userRepo.certificationsConfirm()
            stopLoading()
            if (resp.isOk().not()) {
                toast(resp.msg ?: "认证失败")
                // On failure the pending callback is dropped without running, so a later
                // successful confirmation will not fire it.
                App.gvm().afterCallBack = null
                return@safeLaunch
            }
            // 认证完成后把yiQuanYLSFRZDialog 置为 false
            App.gvm().yiQuanYLSFRZDialog.value = false
            App.gvm().sendEvent(AppEvent.RefreshYQUserInfoData)
            // 查询用户认证信息
            val resp2 = userRepo.getCertificationsBase()
            // A failed reload is ignored; the success toast and callback still run, since the
            // confirmation itself succeeded.
            if (resp2.isOk()) {
                gvm.info.value = resp2.data
            }
            toast("认证成功")
            LOG.d("followDo", "6、点击医疗信息弹窗 - 认证成功")
            App.gvm().afterCallBack?.invoke()
            // Cleared right after invoking, so each callback runs at most once.
            App.gvm().afterCallBack = null
        }
    }

    fun onYqProtocolAgree() {
        safeLaunch {
            val resp = userRepo.saveAuthOpen()
            if (resp.isOk()) {
                gvm.yqWelProtocols.value = null
            } else {
                // On failure yqWelProtocols keeps its value and only the error message is shown.
                toast(resp.msg())
            }
        }
    }
}
