/*
 * Sets the launcher icon badge count by picking a manufacturer-specific mechanism from the
 * lowercased device manufacturer string. The mechanism is one of three: reflection on the
 * Notification, a launcher content-provider call, or a broadcast. setBadge is the single entry
 * point; most branches send the package name plus the launch activity class from
 * getLaunchClassName. Exceptions thrown by the branch helpers are caught and logged in setBadge,
 * so a missing provider leaves the badge unchanged instead of crashing the caller. coverSysNotify
 * builds a notification from a push message, reads the badge count from its extras JSON, passes
 * the built notification to setBadge and then posts that same object.
 */
package com.evrovo.qsdoctor.utils

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.NotificationCompat

import cn.jpush.android.api.NotificationMessage

import com.evrovo.qsdoctor.MainActivity
import com.evrovo.qsdoctor.R

import java.util.Locale

import org.json.JSONObject

object AppBadgeHelper {
    private const val TAG = "AppBadgeHelper"

    /**
     * Matching is by substring and the first true branch wins, so a manufacturer value of "Redmi"
     * lowercases to "redmi" and takes the first branch. Locale.ROOT keeps lowercasing independent
     * of the device language. The notification argument is used only by the reflective branch;
     * every other branch ignores it.
     */
    fun setBadge(context: Context, count: Int, notification: Notification? = null) {
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        try {
            when {
                manufacturer.contains("xiaomi") ||
                        manufacturer.contains("redmi") ||
                        manufacturer.contains("poco") -> setXiaomiBadge(count, notification)
                manufacturer.contains("huawei") -> setHuaweiBadge(context, count)
                manufacturer.contains("honor") -> setHonorBadge(context, count)
                manufacturer.contains("vivo") || manufacturer.contains("iqoo") ->
                    setVivoBadge(context, count)
                manufacturer.contains("oppo") || manufacturer.contains("oneplus") ||
                        manufacturer.contains("realme") -> setOppoBadge(context, count)
                manufacturer.contains("samsung") -> setSamsungBadge(context, count)
                else -> {
                    Log.d(TAG, "未命中特定厂商，依赖 Android 8.0+ 原生 Notification 渠道角标")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "设置角标失败: ${e.message}")
        }
    }

    /**
     * Writes the count into a hidden extraNotification object held by the Notification. The count
     * only shows once that notification is posted, which is why a null notification returns early.
     */
    private fun setXiaomiBadge(count: Int, notification: Notification?) {
        if (notification == null) {
            Log.w(TAG, "小米/HyperOS 系统设置角标必须传入 Notification 对象")
            return
        }
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses; a
            // missing field throws and is logged by the catch below.
            val extraNotificationField = notification::class.java.getDeclaredField("extraNotification")
            val extraNotification = extraNotificationField.get(notification)
            val setMessageCountMethod = extraNotification::class.java.getDeclaredMethod(
                "setMessageCount",
                Int::class.javaPrimitiveType
            )
            setMessageCountMethod.invoke(extraNotification, count)
        } catch (e: Exception) {
            Log.e(TAG, "小米设置角标反射失败: ${e.message}")
        }
    }

    /**
     * Sends package, launch class and count to the launcher's badge provider through
     * ContentResolver.call with method "change_badge". If no provider owns the authority, the call
     * throws and setBadge logs it.
     */
    private fun setHuaweiBadge(context: Context, count: Int) {
        val bundle = Bundle()
        bundle.putString("package", context.packageName)
        bundle.putString("class", getLaunchClassName(context))
        bundle.putInt("badgenumber", count)
        context.contentResolver.call(
            Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
            "change_badge",
            null,
            bundle
        )
    }

    /**
     * Same payload and method name as setHuaweiBadge; only the provider authority differs.
     */
    private fun setHonorBadge(context: Context, count: Int) {
        val bundle = Bundle()
        bundle.putString("package", context.packageName)
        bundle.putString("class", getLaunchClassName(context))
        bundle.putInt("badgenumber", count)
        context.contentResolver.call(
            Uri.parse("content://com.hihonor.android.launcher.settings/badge/"),
            "change_badge",
            null,
            bundle
        )
    }

    private fun setVivoBadge(context: Context, count: Int) {
        val intent = Intent("launcher.action.ACTION_APPLICATION_MESSAGE_UPDATE")
        intent.putExtra("com.vivo.intent.extra.APPLICATION_MESSAGE_UPDATE_VALUE", count)
        intent.putExtra("com.vivo.intent.extra.APPLICATION_MESSAGE_PACKAGE_NAME", context.packageName)
        intent.putExtra("com.vivo.intent.extra.APPLICATION_MESSAGE_CLASS_NAME", getLaunchClassName(context))
        // The count is sent under two extra keys, once as the update value and once as the update
        // count.
        intent.putExtra("com.vivo.intent.extra.APPLICATION_MESSAGE_UPDATE_COUNT", count)
        context.sendBroadcast(intent)
    }

    /**
     * Tries the provider call first; any exception from it falls through to the broadcast.
     * Exceptions from the broadcast itself propagate to setBadge.
     */
    private fun setOppoBadge(context: Context, count: Int) {
        try {
            val bundle = Bundle()
            bundle.putInt("app_badge_count", count)
            context.contentResolver.call(
                Uri.parse("content://com.coloros.badge/badge_register"),
                "setAppBadgeCount",
                null,
                bundle
            )
        } catch (e: Exception) {
            val intent = Intent("com.oppo.unsettledevent")
            intent.putExtra("pakeageName", context.packageName)
            intent.putExtra("number", count)
            intent.putExtra("upgradeNumber", count)
            context.sendBroadcast(intent)
        }
    }

    private fun setSamsungBadge(context: Context, count: Int) {
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count", count)
        intent.putExtra("badge_count_package_name", context.packageName)
        intent.putExtra("badge_count_class_name", getLaunchClassName(context))
        context.sendBroadcast(intent)
    }

    private fun getLaunchClassName(context: Context): String {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // Returns an empty string when the package has no launcher intent or the intent has no
        // component.
        return intent?.component?.className ?: ""
    }

    /**
     * The badge count defaults to 1 when extras are empty, lack a "badge" key or fail to parse.
     * For example, extras {"badge":5} yield 5.
     */
    private fun coverSysNotify(context: Context?, message: NotificationMessage?) {
        if (context == null || message == null) return
        var currentBadgeCount = 1
        try {
            if (!message.notificationExtras.isNullOrEmpty()) {
                val json = JSONObject(message.notificationExtras)
                if (json.has("badge")) {
                    currentBadgeCount = json.getInt("badge")
                }
            }
        } catch (e: Exception) {
            LOG.e(TAG, "解析极光 extras 异常: ${e.message}")
        }

        val intent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK
            // replaces any existing task of the app.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("JPUSH_EXTRAS", message.notificationExtras)
        }
        // Using notificationId as the request code gives each message its own PendingIntent.
        // UPDATE_CURRENT refreshes the extras of an existing one with the same code.
        val pendingIntent = PendingIntent.getActivity(
            context,
            message.notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, "YOUR_DEFAULT_CHANNEL_ID")
            .setContentTitle(message.notificationTitle)
            .setContentText(message.notificationContent)
            .setSmallIcon(R.mipmap.logo)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setNumber(currentBadgeCount)
        val notification = builder.build()
        // The badge is set before notify so that the reflective branch modifies the notification
        // before it is posted.
        setBadge(context, currentBadgeCount, notification)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(message.notificationId, notification)
    }
}
