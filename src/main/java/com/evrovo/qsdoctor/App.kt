package com.evrovo.qsdoctor

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.evrovo.qsdoctor.base.AppInitializer
import com.evrovo.qsdoctor.utils.LOG
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import dagger.hilt.android.HiltAndroidApp
import java.util.UUID
import javax.inject.Inject

/**
 * The Application. Its ViewModelStore holds the one GlobalVm (AppModule.provideGlobalVm), so the
 * GlobalVm lives as long as the process. Third-party SDKs start only through initThird, after the
 * privacy agreement.
 */
@HiltAndroidApp(Application::class)
class App : Hilt_App(), ViewModelStoreOwner {

    companion object {
        /**
         * Set before Hilt injects, since building the injected objects already reads it.
         */
        lateinit var context: App
            private set

        @JvmName("appContext")
        fun getContext(): Context = context

        fun gvm(): GlobalVm = context.globalVm

        /**
         * True in a debuggable build.
         */
        val DEBUG: Boolean
            get() = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        /**
         * Switch for tests: the video check then skips the AI upload.
         */
        var USE_FAKE_AI_UPLOAD = false

        /**
         * Session id, new on every process start.
         */
        val ssid: String = UUID.randomUUID().toString()

        /**
         * The analytics SDK's anonymous id of this install ("" while the SDK has not started).
         */
        val boid: String
            get() = SensorsDataAPI.sharedInstance().anonymousId.orEmpty()
    }

    @Inject
    lateinit var globalVm: GlobalVm

    @Inject
    lateinit var initializer: AppInitializer

    override val viewModelStore = ViewModelStore()

    override fun onCreate() {
        context = this
        super.onCreate()
        LOG.init()
    }

    /**
     * Starts the third-party SDKs once the user has agreed to the privacy protocol.
     */
    fun initThird(context: Context) {
        initializer.initThird(context.applicationContext as Application)
    }
}
