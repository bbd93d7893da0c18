/*
 * Sets up process-wide behaviour when the app starts and starts the third-party SDKs on request.
 * Building an instance replaces the default uncaught-exception handler and starts a background
 * copy of test assets. That copy happens only in debug builds. The companion object gives the
 * paths those assets are copied to. `initThird` starts crash reporting, push and analytics once
 * per instance, guarded by `hasInit3`. `createLoggingInterceptor` returns no interceptor here and
 * exists for subclasses to override.
 */
package com.evrovo.qsdoctor.base

import android.app.Application
import android.os.Looper
import android.os.Process

import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.videotask.utils.AssetCopyUtil
import com.evrovo.qsdoctor.utils.LOG
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.bugly.crashreport.CrashReport

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Interceptor

open class AppInitializer(application: Application) {
    companion object {
        /**
         * Each path resolves under the app's external "debugs" files directory when the companion
         * is first touched, so `App.context` must already be set by then.
         */
        val debugMoveFile = File(App.context.getExternalFilesDir("debugs"), "movie.mp4")
        val debugMove2File = File(App.context.getExternalFilesDir("debugs"), "movie.mp4")

        //其它
        val detectEnvCigFile = File(App.context.getExternalFilesDir("debugs"), "detect_env_cigarette.jpg")
        val detectEnvLightFile = File(App.context.getExternalFilesDir("debugs"), "detect_env_light.png")
        val detectEnvNormalFile = File(App.context.getExternalFilesDir("debugs"), "detect_env_normal.png")
    }

    /**
     * Set at the end of `initThird`, so a second call on the same instance skips the SDK setup.
     */
    private var hasInit3 = false

    init {
        setupGlobalExceptionHandler()
        // Copying a video and images is slow file I/O, so it runs on the IO dispatcher rather than
        // blocking app construction.
        CoroutineScope(Dispatchers.IO).launch {
            copyAssetsTestFile(application)
        }
    }

    private fun setupGlobalExceptionHandler() {
        // 设置全局未捕获异常处理器
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, exception ->
            LOG.e(exception, thread.toString())
            // A worker thread's crash is only logged. The main thread's leaves the app without its
            // looper, so it goes on to the system's handler, which ends the app.
            if (thread == Looper.getMainLooper().thread) {
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, exception)
                } else {
                    // With no earlier handler to defer to, the process is ended directly so the
                    // app does not stay alive without a main looper.
                    Process.killProcess(Process.myPid())
                }
            }
        }
    }


    private fun copyAssetsTestFile(application: Application) {
        // Release builds never copy the test files.
        if (App.DEBUG.not()) return
        // 在后台线程中复制资产文件
        try {
            AssetCopyUtil.copyAssetToSDCard(application, "detect_env_cigarette.jpg")
            AssetCopyUtil.copyAssetToSDCard(application, "detect_env_light.png")
            AssetCopyUtil.copyAssetToSDCard(application, "detect_env_normal.png")
            AssetCopyUtil.copyAssetToSDCard(application, "movie.mp4")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initThird(application: Application) {
        if (!hasInit3) {
            //bugly
            CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", App.DEBUG)
            //极光
            JPushInterface.setDebugMode(App.DEBUG)
            JPushInterface.init(application)
            // Sets the push SDK's collection authorisation to true right after init.
            JCollectionAuth.setAuth(App.context, true)
            //神策: no data address is given, so the events stay on the device
            SensorsDataAPI.startWithConfigOptions(application, SAConfigOptions(""))
            // The registration ID and the notification state are read only to be logged.
            val registrationId = JPushInterface.getRegistrationID(application)
            // The SDK reports the notification state as an int, and only 1 is treated as enabled.
            val enable = JPushInterface.isNotificationEnabled(application) == 1
            LOG.d(
                "AppInitializer",
                "initThird ~ JIGUANG-RID = $registrationId && enable = $enable"
            )
            hasInit3 = true
        }
    }

    /**
     * A null result means no logging interceptor is added, so callers must handle null.
     */
    open fun createLoggingInterceptor(): Interceptor? {
        return null
    }
}
