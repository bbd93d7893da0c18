/*
 * Runs the YiQuan welcome and specialty-selection screens by keeping the welcome text, department
 * list, chosen departments and agreement flag in Compose state for the UI to read and change.
 * Creation loads the list and the welcome text through UserRepo, and the screen's actions check
 * that state before saving. On success they navigate through the app router, and on failure they
 * toast the server message.
 */
package com.evrovo.qsdoctor.feature.yiquan.welcome

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.feature.destinations.SelectSpecialtyPageDestination
import com.evrovo.qsdoctor.feature.destinations.SimpleWebPageDestination
import com.evrovo.qsdoctor.feature.destinations.YiQuanHomePageDestination
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.ProtocolDataResp
import com.evrovo.qsdoctor.repo.remote.model.SelectSpecialtyResp
import com.evrovo.qsdoctor.repo.remote.model.WelcomeResp
import com.evrovo.qsdoctor.repo.remote.params.SaveInterestsParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class YiQuanWelcomeVm @Inject constructor(
    private val userRepo: UserRepo
) : BaseVM() {
    /**
     * 欢迎语
     */
    val data = mutableStateOf<WelcomeResp?>(null)
    /**
     * Stays null until getYQDepartmentList succeeds, and a failed call leaves the old value.
     */
    val selectSpecialtyData = mutableStateOf<List<SelectSpecialtyResp>?>(null)
    /**
     * The departments the user ticked; saveSpecialty and onNextV2 send their dept_code values, in
     * list order.
     */
    val selected = mutableStateListOf<SelectSpecialtyResp>()

    init {
        // Both calls share one coroutine, so the welcome request starts only after the department
        // request returns.
        safeLaunch {
            getYQDepartmentList()
            getWelcome()
        }
    }

    /**
     * 是否同意
     */
    val isAgree = mutableStateOf(false)

    /**
     * Public, so the screen can call it again to reload the list.
     */
    suspend fun getYQDepartmentList() {
        val resp = userRepo.getYQDepartmentList()
        if (resp.isOk()) {
            selectSpecialtyData.value = resp.data
        } else {
            toast(resp.msg())
        }
    }

    fun saveSpecialty() {
        safeLaunch {
            // The check runs inside the coroutine, so an empty selection sends no request.
            if (selected.isEmpty()) {
                toast("请选择科室")
                return@safeLaunch
            }
            // A department with a null dept_code is sent as an empty string rather than dropped.
            val codeList = selected.map { it.dept_code ?: "" }
            val resp = userRepo.saveInterests(SaveInterestsParams(codeList))
            if (resp.isOk()) {
                App.gvm().router()?.nav(YiQuanHomePageDestination, true)
            } else {
                toast(resp.msg())
            }

        }

    }

    private suspend fun getWelcome() {
        val resp = userRepo.getWelcome()
        if (resp.isOk()) {
            data.value = resp.data
        } else {
            toast(resp.msg())
        }
    }

    /**
     * Saves only the authorization step; saveSpecialty stores the departments later on
     * SelectSpecialtyPage.
     */
    fun onNext() {
        if (isAgree.value) {
            safeLaunch {
                val resp = userRepo.saveAuthOpen()
                if (resp.isOk()) {
                    App.gvm().router()?.nav(SelectSpecialtyPageDestination, true)
                } else {
                    toast(resp.msg())
                }
            }
        } else {
            toastBold("请先阅读并同意协议")
        }
    }

    /**
     * Checks the selection before agreement, so with neither only the department toast shows.
     */
    fun onNextV2() {
        if (selected.isEmpty()) {
            toast("请选择科室")
            return
        }
        if (!isAgree.value) {
            toastBold("请先阅读并同意协议")
            return
        }
        safeLaunch {
            val codeList = selected.map { it.dept_code ?: "" }
            // Interests are saved before authorization, and a failure here skips saveAuthOpen.
            val saveInterestResp =
                userRepo.saveInterests(SaveInterestsParams(codeList))
            if (!saveInterestResp.isOk()) {
                toast(saveInterestResp.msg())
                return@safeLaunch
            }

            // If this fails, the saved interests stay stored while the user remains on this
            // screen, so a retry saves them again.
            val saveAuthOpenResp = userRepo.saveAuthOpen()
            if (saveAuthOpenResp.isOk()) {
                App.gvm().router()?.nav(YiQuanHomePageDestination, true)
            } else {
                toast(saveAuthOpenResp.msg())
            }
        }
    }

    /**
     * Loads the "privacy_policy" protocol and opens its content and title in a web page, using
     * empty strings for missing fields.
     */
    fun getPrivacyPolicy() {
        safeLaunch {
            val resp = userRepo.getProtocolData("privacy_policy");
            if (resp.isOk()) {

                App.gvm().router()?.nav(
                    SimpleWebPageDestination(
                        resp.data?.protocol_content ?: "",
                        resp.data?.protocol_title ?: ""
                    )
                )


            } else {
                toast(resp.msg())
            }

        }
    }

    /**
     * Same flow as getPrivacyPolicy with the "user_policy" key.
     */
    fun getUserPolicy() {
        safeLaunch {
            safeLaunch {
                val resp = userRepo.getProtocolData("user_policy");
                if (resp.isOk()) {
                    App.gvm().router()?.nav(
                        SimpleWebPageDestination(
                            resp.data?.protocol_content ?: "",
                            resp.data?.protocol_title ?: ""
                        )
                    )
                } else {
                    toast(resp.msg())
                }

            }
        }
    }


}
