/*
 * Entry activity that hosts the Compose UI and turns launch intents into navigation. onCreate and
 * onNewIntent both pass the intent's data to parseDeepLink and the whole intent to
 * handleOpenClick. handleOpenClick reads notification extras and the JPush JSON payload, then
 * hands link fields to processMessage, which routes app or web links. Whenever the home
 * destination is not yet on the back stack, the target is parked with GlobalVm.setDeepLink instead
 * of navigated. The lifecycle callbacks keep isHide in step with visibility and refresh push state
 * and badges on every resume.
 */
package com.evrovo.qsdoctor

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import cn.jpush.android.api.JPushInterface
import com.evrovo.qsdoctor.feature.destinations.HomePageDestination
import com.evrovo.qsdoctor.utils.LOG
import com.ramcosta.composedestinations.spec.Route
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * JSON keys read from the notification payload in handleOpenClick.
     */
    private val KEY_MSGID = "msg_id"
    private val KEY_WHICH_PUSH_SDK = "rom_type"
    private val KEY_TITLE = "n_title"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"

    companion object {
        /**
         * Starts true, turns false in onStart and true again in onStop, so it is true whenever the
         * activity is not started.
         */
        var isHide = true

        /**
         * On the JVM the property getter is also isHide(), so the function needs a different JVM
         * name to avoid a clash.
         */
        @JvmName("isHideNow")
        fun isHide() = isHide
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        parseDeepLink(intent.data)

        val intent = getIntent()
        handleOpenClick(intent)

        setContent {
            GlobalApp()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent)

        LOG.d("MainActivity", "#MCC#postLoginJpushRid#MainActNewIntent $intent")
        intent?.let {
            parseDeepLink(it.data)
            handleOpenClick(it)
        }
    }

    override fun onStop() {
        super.onStop()
        isHide = true
        LOG.d("MainActivity", "#MCC#postLoginJpushRid#MainActStop")
    }

    override fun onStart() {
        super.onStart()
        isHide = false
        LOG.d("MainActivity", "#MCC#postLoginJpushRid#MainActStart")
    }

    override fun onResume() {
        super.onResume()
        LOG.d("MainActivity", "#MCC#postLoginJpushRid#MainActResume")

        // isNotificationEnabled returns 1 when notifications are allowed, so the flag is rechecked
        // each time the user comes back, for example from settings.
        var enablePush = JPushInterface.isNotificationEnabled(App.context) == 1
        App.gvm().hasPushPermissions.value = enablePush

        App.gvm().postLoginJpushRid(true)
        // Runs in lifecycleScope, so the badge request is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            App.gvm().getSiteMessageBadge()
        }
    }

    private fun parseDeepLink(uri: Uri?) {
        LOG.d("Schema-parseDeepLink", "#MCC#完整路径: $uri")
        uri?.let {
            if (it.scheme == "qsdoctor") {
                val fullPath = if (it.query.isNullOrEmpty()) "${it.path}" else "${it.path}?${it.query}"
                LOG.d("Schema-parseDeepLink", "#MCC#完整路径2: $fullPath")
                if (App.gvm().router()?.isRouteOnBackStack(HomePageDestination) == true) {
                    App.gvm().router()?.nav(fullPath)
                } else {
                    GlobalVm.setDeepLink(fullPath)
                }
            }
        }
    }

    /**
     * Payload content comes from the intent data, or from the JMessageExtra extra when data is
     * missing.
     */
    private fun handleOpenClick(intent: Intent) {
        LOG.d("MainActivity", "用户点击打开了通知")

        var msgContent: String? = null
        //获取富媒体推送内容
        if (intent.data != null) {
            msgContent = intent.data.toString()
        }
        if (TextUtils.isEmpty(msgContent) && intent.extras != null) {
            msgContent = intent.extras!!.getString("JMessageExtra")
        }

        //获取自定义参数值
        val jumpType = intent.getIntExtra("jumpType", -1)
        val linkUrl = intent.getStringExtra("linkUrl")
        val needReport = intent.getIntExtra("needReport", -1)
        val messageId = intent.getIntExtra("messageId", -1)
        LOG.d(
            "MainActivity",
            "#MCC#msg jumpType is $jumpType linkUrl is $linkUrl & needReport = $needReport , msgId = $messageId"
        )
        // A link handled here ends processing before the JSON payload is parsed or any open is
        // reported.
        if (linkUrl != null && linkUrl.isNotEmpty()) {
            val loc = processMessage(needReport, messageId, linkUrl, jumpType)
            if (loc) {
                return
            }
        }

        // 以下是通用 处理方式
        LOG.d("MainActivity", "#MCC#msg content is $msgContent")
        LOG.d("MainActivity", "#MCC#msg linkUrl is $linkUrl")
        // Without intent data or JMessageExtra there is nothing more to parse.
        if (TextUtils.isEmpty(msgContent)) {
            return
        }
        try {
            // When msgContent is a plain URI from intent data rather than JSON, this throws and
            // the catch below only logs it.
            val jo = JSONObject(msgContent)
            val msgID = jo.optString(KEY_MSGID)
            val whichPushSDK = jo.optInt(KEY_WHICH_PUSH_SDK).toByte()
            val title = jo.optString(KEY_TITLE)
            val content = jo.optString(KEY_CONTENT)
            val extras = jo.optString(KEY_EXTRAS)
            //统计打开
            val msg =
                StringBuilder("msgID:$msgID title :$title content : $content sdk:${getPushSDKName(whichPushSDK)} extras:$extras")
            // Reports the open to JPush with the message id and the sending channel code.
            JPushInterface.reportNotificationOpened(this, msgID, whichPushSDK)
            // Links nested in n_extras default to 0 and an empty link, so processMessage returns
            // false for them unless a link is set.
            if (extras.isNotEmpty()) {
                val jExs = JSONObject(extras)
                val jumpType = jExs.optInt("jumpType", 0)
                val linkUrl = jExs.optString("linkUrl", "")
                val needReport = jExs.optInt("needReport", 0)
                val messageId = jExs.optInt("messageId", 0)
                LOG.d(
                    "MainActivity",
                    "#MCC#jumpType: $jumpType, linkUrl: $linkUrl, needReport: $needReport, messageId: $messageId"
                )

                val loc = processMessage(needReport, messageId, linkUrl, jumpType)
                if (loc) {
                    return
                }
            }
            // Fallback used only when no link was routed: a non-empty jumpUrl extra goes through
            // parseDeepLink.
            val jumpUrl = intent.getStringExtra("jumpUrl")
            jumpUrl?.let {
                if (it.isNotEmpty()) {
                    parseDeepLink(it.toUri())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LOG.d("MainActivity", "#MCC# parse notification error")
        }
    }

    /**
     * Maps the channel code to a name for logging; any code not listed, such as 7, keeps the
     * default "jpush".
     */
    private fun getPushSDKName(whichPushSDK: Byte): String {
        var name = "jpush"
        when (whichPushSDK.toInt()) {
            0 -> name = "jpush"
            1 -> name = "xiaomi"
            2 -> name = "huawei"
            3 -> name = "meizu"
            4 -> name = "oppo"
            5 -> name = "vivo"
            6 -> name = "asus"
            8 -> name = "fcm"
            16 -> name = "nio"
        }
        return name
    }

    /**
     * Returns true only when jumpType is 1 or 2 and the link is non-empty; callers then stop,
     * otherwise they fall back to the generic handling.
     */
    private fun processMessage(
        needReport: Int,
        messageId: Int,
        linkUrl: String,
        jumpType: Int,
    ): Boolean {

        LOG.d(
            "MainActivity",
            "#MCC#needReport: $needReport, messageId: $messageId, linkUrl: $linkUrl, jumpType: $jumpType"
        )
        // A read report needs both needReport equal to 1 and a positive id.
        if (needReport == 1 && messageId > 0) {
            App.gvm().postSiteMessageReadReport(messageId)
        }

        if (linkUrl.isNotEmpty()) {
            Log.d("MainActivity", "#MCC#linkUrl[$jumpType]: $linkUrl")
            if (jumpType == 1) {
                val route =
                    if (linkUrl.startsWith("qsdoctor://app.example")) linkUrl else "qsdoctor://app.example" + linkUrl
                val destination: Route = HomePageDestination
                if (App.gvm().router()?.isRouteOnBackStack(destination) == true) {
                    LOG.d("MainActivity", "#MCC#1跳转App route = $route")
                    App.gvm().router()?.nav(route)
                } else {
                    LOG.d("MainActivity", "#MCC#2跳转App route = $route")
                    // This path goes through parseDeepLink, which keeps only path and query before
                    // parking the route.
                    parseDeepLink(route.toUri())
                }
                return true
            } else if (jumpType == 2) {
                val route = if (linkUrl.startsWith("http")) linkUrl else "https://$linkUrl"
                val destination: Route = HomePageDestination
                if (App.gvm().router()?.isRouteOnBackStack(destination) == true) {
                    LOG.d("MainActivity", "#MCC#3跳转H5 route = $route")
                    App.gvm().router()?.nav(route)
                } else {
                    LOG.d("MainActivity", "#MCC#4跳转H5 route = $route")
                    // The full web URL is stored unchanged, unlike the app-link branch, which
                    // passes through parseDeepLink first.
                    GlobalVm.setDeepLink(route)
                }
                return true
            }
        }
        return false
    }
}
