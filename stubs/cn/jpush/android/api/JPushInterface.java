/*
 * Stand-in for the JPush Android SDK's JPushInterface (not served by any registry). The push server
 * and the device's push core are host parts, so nothing registers anywhere: init generates the
 * registration id once per install and keeps it in SharedPreferences (before the first init the id
 * is "", as while a registration is pending), notification state comes from Android's
 * own NotificationManagerCompat, and the badge number is kept (prefs "jpush_stand_in", key
 * "badge_number") so it can be read back. Only the members the app calls.
 */
package cn.jpush.android.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.UUID;

public class JPushInterface {

    static final String PREFS = "jpush_stand_in";
    static final String KEY_REGISTRATION_ID = "registration_id";
    static final String KEY_BADGE_NUMBER = "badge_number";

    /** The stand-in writes no SDK log, so there is nothing to switch. */
    public static void setDebugMode(boolean debug) {
    }

    /** Registering here means getting the install's registration id: a stable one, made once. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_REGISTRATION_ID, null) == null) {
            prefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** The install's id, made by its first init; "" until then. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /** 1 when the app's notifications are enabled, else 0. */
    public static int isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    /** Statistics go to the push server, which is not here: nothing to report to. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
    }

    public static void setBadgeNumber(Context context, int number) {
        prefs(context).edit().putInt(KEY_BADGE_NUMBER, number).apply();
    }

    /** Opens the system's notification settings screen for this app. */
    public static void goToAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Asks for the notification permission (Android 13+) through the given activity; null asks nothing. */
    public static void requestRequiredPermission(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
