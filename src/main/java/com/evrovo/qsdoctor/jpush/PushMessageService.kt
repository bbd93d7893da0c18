/*
 * Receives JPush SDK callbacks and turns some of them into app actions. Most callbacks only log. A
 * tapped notification has its JSON extras parsed into a jump type and a link. If MainActivity is
 * hidden, those values are passed to AppSwitchUtil in a Bundle. Otherwise the link is opened on
 * the UI thread through the global view model's router when the home page is on the back stack, or
 * stored with GlobalVm as a pending deep link. An arriving notification refreshes the site-message
 * badge. Command 10000 records the vendor channel and posts the registration ID again. Tag, alias
 * and mobile-number results go to a new TagAliasOperatorHelper before the superclass handles them.
 */
package com.evrovo.qsdoctor.jpush

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.GlobalVm
import com.evrovo.qsdoctor.MainActivity
import com.evrovo.qsdoctor.feature.destinations.HomePageDestination
import com.evrovo.qsdoctor.utils.AppSwitchUtil
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.runOnUiThreadGlobal
import org.json.JSONObject

class PushMessageService : JPushMessageReceiver() {

    /**
     * Log tag used by every message in this receiver.
     */
    val TAG = "PushMessageService"

    /**
     * 自定义消息回调，仅打印日志。
     */
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        LOG.e(TAG, "[onMessage] $customMessage")
    }

    /**
     * 用户点击通知栏消息时触发该方法。
     *
     * @param context 上下文
     * @param message 通知消息实体
     */
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        LOG.e(TAG, "[onNotifyMessageOpened] #MCC# $message")
        try {
            // notificationExtras is parsed as a JSON object; when it is null, the method does
            // nothing.
            val notificationEx = message.notificationExtras
            if (notificationEx != null) {
                val notificationExtra = JSONObject(notificationEx)
                // Missing keys give 0 or an empty string, so a jumpType of 0 matches no branch of
                // the when below and nothing navigates.
                val jumpType = notificationExtra.optInt("jumpType", 0)
                val linkUrl = notificationExtra.optString("linkUrl", "")
                val needReport = notificationExtra.optInt("needReport", 0)
                val messageId = notificationExtra.optInt("messageId", 0)
                val route = linkUrl
                // The Bundle carries the raw linkUrl, before any scheme prefix is added below.
                val bundle = Bundle()
                bundle.putInt("jumpType", jumpType)
                bundle.putInt("needReport", needReport)
                bundle.putInt("messageId", messageId)
                bundle.putString("linkUrl", linkUrl)
                if (route.isNotEmpty()){
                    // When MainActivity is hidden, the app is brought forward with the Bundle and
                    // the method returns, so the read report and navigation below are skipped on
                    // this path.
                    if (MainActivity.isHide()){
                        AppSwitchUtil.launchApp(context, context.packageName, bundle)
                        return
                    }
                    // The read report, router lookups and navigation all run on the UI thread.
                    runOnUiThreadGlobal {
                        // The read report is sent only when needReport is exactly 1 and messageId
                        // is positive, and it is sent before navigating.
                        if (needReport==1 && messageId>0)
                            App.gvm().postSiteMessageReadReport(messageId)

                        when(jumpType){
                            1 -> {
                                val route = if (route.startsWith("qsdoctor://evrovo.com"))
                                    route else "qsdoctor://evrovo.com$route"
                                // The route is opened directly only when the router exists and
                                // HomePageDestination is on its back stack; if the router is null
                                // or home is absent, the route is stored as a deep link instead.
                                if (App.gvm().router()?.isRouteOnBackStack(HomePageDestination) == true) {
                                    // 跳转App内页面
                                    LOG.d(TAG, "#MCC#1跳转App route = $route")
                                    App.gvm().router()?.nav(route)
                                } else {
                                    // 应用冷启动
                                    LOG.d(TAG, "#MCC#2跳转App route = $route")
                                    GlobalVm.setDeepLink(route)
                                }
                            }

                            2 -> {
                                val route = if (route.startsWith("http")) route else "https://$route"
                                if (App.gvm().router()?.isRouteOnBackStack(HomePageDestination) == true) {
                                    // 跳转H5
                                    LOG.d(TAG, "#MCC#3跳转H5 route = $route")
                                    App.gvm().router()?.nav(route)
                                } else {
                                    // 应用冷启动
                                    LOG.d(TAG, "#MCC#4跳转H5 route = $route")
                                    GlobalVm.setDeepLink(route)
                                }
                            }

                        }

                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent) {
        LOG.e(TAG, "[onMultiActionClicked] #MCC# 用户点击了通知栏按钮")
        // The value stored under this extras key chooses which button branch below logs.
        val nActionExtra = intent.extras?.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            LOG.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            return
        }
        if (nActionExtra == "my_extra1") {
            LOG.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一")
        } else if (nActionExtra == "my_extra2") {
            LOG.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二")
        } else if (nActionExtra == "my_extra3") {
            LOG.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三")
        } else {
            LOG.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }

    /**
     * SDK收到推送消息后，通知栏上触发该方法，并刷新站内信角标。
     * @param context 上下文
     * @param message 推送消息
     */
    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage) {
        LOG.e(TAG, "[onNotifyMessageArrived] ${message.notificationTitle} / ${message.notificationContent}")
        // The badge refresh is started on every arriving notification, whatever its content.
        App.gvm().getSiteMessageBadgeASync()
    }

    /**
     * 通知被清除时的回调。
     *
     * @param context 上下文
     * @param message 通知消息实体
     */
    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage) {
        LOG.e(TAG, "[onNotifyMessageDismiss] $message")
    }

    /**
     * 获取到 RegistrationID 时的回调。
     */
    override fun onRegister(context: Context, registrationId: String) {
        LOG.e(TAG, "[onRegister] $registrationId")
    }

    /**
     * 连接状态回调
     *
     * @param context 上下文
     * @param isConnected 当前是否处于连接状态
     */
    override fun onConnected(context: Context?, isConnected: Boolean) {
        LOG.e(TAG, "[onConnected] $isConnected")
    }

    /**
     * 命令回调。cmd 为 10000 时 extra 中带有厂商通道的 token 和 platform，
     * 据此记录厂商通道并上报 RegistrationID。
     */
    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage) {
        LOG.e(TAG, "[onCommandResult] $cmdMessage")
        // Both conditions must hold before the extra Bundle is read for the token and platform.
        if (cmdMessage.cmd == 10000
            && cmdMessage.extra != null
        ){
            val token = cmdMessage.extra.getString("token")
            // The platform code maps to a channel name, for example 2 gives "huawei"; any code
            // outside 1 to 8 gives the else string.
            val platform = when(cmdMessage.extra.getInt("platform")){
                1-> "xiaomi"
                2-> "huawei"
                3-> "meizu"
                4-> "oppo"
                5-> "vivo"
                6-> "asus"
                7->  "honor"
                8->    "fcm"
                else-> "unkown"
            }

            // The channel is stored first, and then the registration ID report is posted with
            // true.
            App.gvm().setThirdPartyChannel(platform)
            LOG.e(TAG, "获取到 $platform 的token:$token")
            LOG.d(TAG, "#postLoginJpushRid#PushService")
            App.gvm().postLoginJpushRid(true)
        }
    }

    /**
     * 用于获取 tag 增删改操作状态。
     */
    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        // Each result goes to a newly created helper; context is asserted non-null and would throw
        // if null.
        TagAliasOperatorHelper().onTagOperatorResult(context!!, jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

    /**
     * 用于查询 tag 操作状态。
     */
    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        // Same forwarding as the tag result callback, for tag check queries.
        TagAliasOperatorHelper().onCheckTagOperatorResult(context!!, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    /**
     * 用于获取别名设置或删除操作状态。
     */
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        // Same forwarding, for alias set and delete results.
        TagAliasOperatorHelper().onAliasOperatorResult(context!!, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    /**
     * 绑定手机号码结果回调
     */
    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        // Same forwarding, for mobile-number binding results.
        TagAliasOperatorHelper().onMobileNumberOperatorResult(context!!, jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    /**
     * 通知开关状态回调
     */
    override fun onNotificationSettingsCheck(context: Context?, isOn: Boolean, source: Int) {
        // The superclass handles the check first, and then the switch state and its source are
        // logged.
        super.onNotificationSettingsCheck(context, isOn, source)
        LOG.e(TAG, "[onNotificationSettingsCheck] isOn:$isOn,source:$source")
    }
}
