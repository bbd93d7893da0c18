package com.evrovo.qsdoctor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

/**
 * 使用标准Android启动机制
 */
public class AppSwitchUtil {
    private static final String TAG = "AppSwitchUtil";

    /**
     * ✅ 使用标准方式启动应用，并传递唤醒参数
     */
    public static boolean launchApp(Context context, String targetPackage,
                                    Bundle extras) {
        // Returns false both when the package has no launcher activity (null intent) and when
        // starting it throws.
        try {
            // 使用Launcher Intent
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(targetPackage);

            if (launchIntent != null) {
                // NEW_TASK lets this run from a non-Activity context; CLEAR_TOP with SINGLE_TOP
                // brings an already running top activity forward instead of stacking a new copy.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);

                // ✅ 关键：正确传递extras
                if (extras != null && !extras.isEmpty()) {
                    Log.d(TAG, "#MCC# Extras to pass: " + extras.keySet());
                    launchIntent.putExtras(extras);

                    // 再逐个写入String、Integer、Boolean类型的extras
                    for (String key : extras.keySet()) {
                        Object value = extras.get(key);
                        if (value instanceof String) {
                            launchIntent.putExtra(key, (String) value);
                        } else if (value instanceof Integer) {
                            launchIntent.putExtra(key, (Integer) value);
                        } else if (value instanceof Boolean) {
                            launchIntent.putExtra(key, (Boolean) value);
                        }
                    }
                } else {
                    Log.w(TAG, "#MCC# Extras is null or empty");
                }

                context.startActivity(launchIntent);
                Log.d(TAG,"#MCC#通过Launcher启动应用");
                return true;
            }

        } catch (Exception e) {
            Log.e(TAG, "#MCC#launchApp失败", e);
        }

        return false;
    }

    /**
     * ✅ 发送普通广播
     */
    public static void wakeUpByBroadcast(Context context) {
        // setPackage keeps this broadcast inside the calling app's own package.
        Intent intent = new Intent("com.example.ACTION_WAKE_UP");
        intent.setPackage(context.getPackageName()); // 限定包名，避免被其他应用接收
        context.sendBroadcast(intent);
    }

    /**
     * ✅ 检查应用是否在前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                am.getRunningAppProcesses();

        // getRunningAppProcesses may return null, which is treated as not in the foreground.
        if (processes == null) return false;

        // Only the process named exactly after the package counts, so separate named processes of
        // the same app are ignored; no match returns false.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }

        return false;
    }
}
