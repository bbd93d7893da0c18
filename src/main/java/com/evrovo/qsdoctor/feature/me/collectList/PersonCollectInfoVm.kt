package com.evrovo.qsdoctor.feature.me.collectList

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.PersonalInfoData
import com.evrovo.qsdoctor.repo.remote.model.PersonalItems
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Personal-information collection list (the categories) and the detail of one entry for the
 * chosen time range.
 */
@HiltViewModel
class PersonCollectInfoVm @Inject constructor(private val piiRepo: UserRepo) : BaseVM() {

    val personalItems: MutableState<PersonalItems?> = mutableStateOf(null)

    val personalInfo: MutableState<PersonalInfoData?> = mutableStateOf(null)

    val recentTimeType: MutableState<TimeType> = mutableStateOf(TimeType.entries.first())

    fun loadList() {
        safeLaunch {
            val resp = piiRepo.getPersonalItems()
            if (resp.isOk()) personalItems.value = resp.data else toast(resp.msg())
        }
    }

    /**
     * timeType is the 1-based time range sent as time_type.
     */
    fun loadItem(key: String, timeType: Int) {
        safeLaunch {
            val resp = piiRepo.getPersonalInfo(key, timeType)
            if (resp.isOk()) personalInfo.value = resp.data else toast(resp.msg())
        }
    }

    /**
     * The collected content of the entry as the server returns it; empty until loaded.
     */
    fun secContent(): String = personalInfo.value?.content ?: ""
}
