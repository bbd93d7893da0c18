/*
 * Runs the update-check screen. checkVersion fetches the version config inside safeLaunch, saves
 * any result in the shared gvm.versionConfig and sets versionState, which the page observes as
 * Compose state. openAppStore opens the store listing with an ACTION_VIEW intent.
 */
package com.evrovo.qsdoctor.feature.me.version

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableIntStateOf
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.repo.UserRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay

@HiltViewModel
class VersionVm @Inject constructor(
    val userRepo: UserRepo
) : BaseVM() {

    // 版本状态 1正在检查 2已是最新版本 3检查失败 4有新版本
    val versionState = mutableIntStateOf(1)

    // 判断版本
    fun checkVersion() {
        safeLaunch {
            versionState.intValue = 1
            val config = userRepo.checkVersion()
            // Runs after the lookup returns, so state 1 stays visible for the request time plus
            // one second.
            delay(1000)
            if (config == null)
                versionState.intValue = 3
            else {
                gvm.versionConfig.value = config
                // Only an exact match with "1.2.6" gives 2; for example "1.2.7" and "1.2.5" both
                // give 4.
                if (gvm.versionConfig.value?.version?.versionNumber == "1.2.6")
                    versionState.intValue = 2
                else
                    versionState.intValue = 4
            }
        }
    }

    // 打开应用商店
    fun openAppStore(activity: Activity?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=com.evrovo.ylqs")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // With a null activity, nothing opens and no toast appears.
            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            gvm.toast("无法打开应用商店")
        }
    }
}
