package com.evrovo.qsdoctor.feature.me

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.evrovo.qsdoctor.MainActivity
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem
import com.evrovo.qsdoctor.repo.remote.params.ProtocolParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Settings page: the protocol tiles (the same protocol group the login page agrees to) and the
 * restart used when the app has not been initialised yet.
 */
@HiltViewModel
class SettingVm @Inject constructor(private val userRepo: UserRepo) : BaseVM() {

    val protocols = mutableStateListOf<ProtocolItem>()
    val protocolTypes = mutableStateListOf<ProtocolItem>()
    val protocolTipDetailDialogShow: MutableState<ProtocolItem?> = mutableStateOf(null)

    init {
        safeLaunch {
            val resp = userRepo.configClientProtocolList(ProtocolParams().groupCode)
            if (resp.isOk() && resp.data != null) {
                protocols.addAll(resp.data)
                protocolTypes.addAll(resp.data)
            }
        }
    }

    /**
     * Starts the app over from its launch screen in a fresh task, so the start-up chain
     * (splash, agreement, init) runs again.
     */
    fun restartApp(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
