/*
 * Drives specialty selection. On creation it loads the department list into selectSpecialtyData.
 * The UI fills selected with strings. saveSpecialty sends them as interests and, on success, opens
 * the YiQuan home page in place of this page.
 */
package com.evrovo.qsdoctor.feature.yiquan.selspecialty

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.feature.destinations.YiQuanHomePageDestination
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.SelectSpecialtyResp
import com.evrovo.qsdoctor.repo.remote.params.SaveInterestsParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SelectSpecialtyVm @Inject constructor(private val userRepo: UserRepo) : BaseVM() {

    /**
     * Stays null until a load succeeds; a failed load leaves it unchanged and shows a toast.
     */
    val selectSpecialtyData = mutableStateOf<List<SelectSpecialtyResp>?>(null)
    /**
     * A snapshot list, so Compose redraws when items are added or removed; it is sent as-is as the
     * interests.
     */
    val selected = mutableStateListOf<String>()

    init {
        safeLaunch { getYQDepartmentList() }
    }


    /**
     * Called once from init; being public and suspend, it can be called again from a coroutine to
     * reload.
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
            // Returns early with a prompt, so an empty selection never reaches the server.
            if (selected.isEmpty()) {
                toast("请选择科室")
                return@safeLaunch
            }
            val resp = userRepo.saveInterests(SaveInterestsParams(interests = selected))
            if (resp.isOk()) {
                // If router() returns null, no navigation happens even though the save succeeded.
                App.gvm().router()?.nav(YiQuanHomePageDestination, withPopCurrent = true)
            } else {
                toast(resp.msg())
            }
        }
    }
}
