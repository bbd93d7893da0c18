/*
 * Stand-in for the JPush (JCore) SDK's JCollectionAuth (not served by any registry): where the app
 * tells the SDK whether the user allowed it to collect data. The stand-in collects nothing, so the
 * consent changes nothing here.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean isAuth) {
    }
}
