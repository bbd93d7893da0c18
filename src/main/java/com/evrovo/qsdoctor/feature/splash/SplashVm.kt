/*
 * Decides where the app goes when the splash screen ends. autoNav loads the protocol state first.
 * If the privacy protocol has not been agreed, it holds the splash for at least two seconds and
 * opens the protocol page. Otherwise it initialises the global view model, starts a version check
 * and fetches the marketing homepage config into gvm.homepageConfig. It then holds the same
 * two-second minimum and routes to the home page or to its toolbox tab. Results reach other
 * screens only through fields of the global view model.
 */
package com.evrovo.qsdoctor.feature.splash

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.feature.destinations.HomePageDestination
import com.evrovo.qsdoctor.feature.destinations.ProtocolPageDestination
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.HomepageConfig
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.router.withArgs
import com.evrovo.qsdoctor.utils.LOG
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay

@HiltViewModel
class SplashVm @Inject constructor(val userRepo: UserRepo) : BaseVM() {

    init {
        LOG.d("[SplashVM]init", "#MCC# SplashVM init")
    }

    /**
     * Each path through this block ends in one router().nav call, and each of those calls passes
     * true as its second argument.
     */
    fun autoNav() {
        safeLaunch {
            val start = System.currentTimeMillis()
            App.gvm().loadProtocolState()
            // This read depends on loadProtocolState having run just before it. Without the
            // agreement, the app init, the version check and the config fetch are all skipped.
            if (!App.gvm().hasAgreementUserPrivacyProtocol.value) {
                // Keep the splash screen visible for at least 2 seconds
                val elapsed = System.currentTimeMillis() - start
                if (elapsed < 2000) {
                    delay(2000 - elapsed)
                }
                LOG.d("[SplashVM]HomepageConfig ③", gvm.homepageConfig.value.toString())
                router().nav(ProtocolPageDestination, true)
                return@safeLaunch
            }
            App.gvm().init()
            // checkVersionV2 makes its request inside its own safeLaunch block.
            checkVersionV2()
            LOG.d("[SplashVM]HomepageConfig - ", gvm.homepageConfig.value.toString())
            val homeConfig = userRepo.getConfigMarketingClientDictGet()
            LOG.d("[SplashVM]HomepageConfig = ", homeConfig.toString())
            if (homeConfig == null) {
                // With no config in a DEBUG build, every flag is set to "true" and home opens at
                // once, skipping the minimum delay. In other builds the previous homepageConfig
                // value is kept and the routing below applies.
                if (App.DEBUG) {
                    gvm.homepageConfig.value = HomepageConfig(
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true",
                        "true"
                    )
                    router().nav(HomePageDestination, true)
                    return@safeLaunch
                }
            } else {
                gvm.homepageConfig.value = homeConfig.homepage
            }

            // For example, if setup took 600 ms this waits 1400 ms more. Past 2000 ms there is no
            // delay.
            val elapsed = System.currentTimeMillis() - start
            if (elapsed < 2000) {
                delay(2000 - elapsed)
            }
            // A null config also fails the isShow check, so a logged-out user with no config lands
            // on the toolbox tab of /home. A logged-in user always gets the home page.
            if (gvm.homepageConfig.value?.isShow != "true" && gvm.hasLogin.value.not()) {
                LOG.d("[SplashVM]HomepageConfig ①", gvm.homepageConfig.value.toString())
                router().nav(withArgs("/home", "tab" to HomeTab.TOOLBOX.type), true)
            } else {
                LOG.d("[SplashVM]HomepageConfig ②", gvm.homepageConfig.value.toString())
                router().nav(HomePageDestination, true)
            }
        }
    }

    private fun checkVersion() {
        safeLaunch {
            val versionConfig = userRepo.checkVersion()
            versionConfig?.let { res ->
                gvm.versionConfig.value = res
                val currentVersion = gvm.versionConfig.value?.version?.versionNumber
                val isNewVersion = currentVersion != "1.2.6"
                if (isNewVersion) {
                    gvm.versionDialog.value = gvm.versionConfig.value?.version?.forcedUpdate == "true"
                }
            }
        }
    }

    private fun checkVersionV2() {
        safeLaunch {
            val model = userRepo.checkAppVersion()
            if (isOk(model)) {
                gvm.versionConfigV2.value = model.data
                // A missing forceUpdate value means no update dialog.
                gvm.versionDialog.value = gvm.versionConfigV2.value?.forceUpdate ?: false
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        LOG.d("[SplashVM]onCleared", "#MCC# SplashVM onCleared")
    }
}
