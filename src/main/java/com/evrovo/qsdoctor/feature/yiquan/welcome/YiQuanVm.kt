/*
 * Backs a welcome screen: on creation it loads welcome content into data, and its actions depend
 * on the agreement flag. onNext saves an authorization through the repository before navigating to
 * the specialty page, and the two policy actions fetch protocol text by key and open it in a web
 * page. Every request runs inside safeLaunch, and a failed response shows its message as a toast.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.feature.destinations.SelectSpecialtyPageDestination
import com.evrovo.qsdoctor.feature.destinations.SimpleWebPageDestination
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.WelcomeResp

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class YiQuanVm @Inject constructor(private val userRepo: UserRepo) : BaseVM() {

    /**
     * Must be true before onNext calls the repository; otherwise a bold toast is shown instead.
     */
    val isAgree: MutableState<Boolean> = mutableStateOf<Boolean>(false)
    /**
     * Stays null until getWelcome succeeds, and a failed load leaves it null.
     */
    val data: MutableState<WelcomeResp?> = mutableStateOf<WelcomeResp?>(null)

    init {
        safeLaunch {
            getWelcome()
        }
    }

    private suspend fun getWelcome() {
        userRepo.getWelcome().apply {
            // Inside apply, data means the response's field, so the qualified this is needed to
            // reach the view-model's state.
            if (isOk) this@YiQuanVm.data.value = data else toast(msg())
        }
    }

    // 下一页
    fun onNext() {
        if (isAgree.value) {
            safeLaunch {
                userRepo.saveAuthOpen().apply {
                    // When router() returns null, navigation is skipped with no toast.
                    if (isOk) App.gvm().router()?.nav(SelectSpecialtyPageDestination, true) else toast(
                        msg()
                    )
                }
            }
        } else {
            toastBold("请先阅读并同意协议")
        }
    }

    // 获取隐私政策

    fun getPrivacyPolicy() {
        safeLaunch {
            userRepo.getProtocolData("privacy_policy").apply {
                if (isOk) {
                    App.gvm().router()?.nav(
                        SimpleWebPageDestination(data?.protocol_content ?: "", data?.protocol_title ?: "")
                    )
                } else {
                    toast(msg())
                }
            }
        }
    }

    // 获取用户服务协议
    fun getUserPolicy() {
        safeLaunch {
            safeLaunch {
                userRepo.getProtocolData("user_policy").apply {
                    if (isOk) {
                        App.gvm().router()?.nav(
                            SimpleWebPageDestination(
                                data?.protocol_content ?: "",
                                data?.protocol_title ?: ""
                            )
                        )
                    } else {
                        toast(msg())
                    }
                }
            }
        }
    }
}
