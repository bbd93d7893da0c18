/*
 * Stand-in for the vivo push SDK's class com.vivo.push.d.b (not served by any registry), the outer
 * class of the patched runnables c and e, with the two static accessors they call before building
 * a request: access$24100 checks the state (0 = a request may be sent; STATE_NO_CONTEXT without a
 * context) and access$24200 says whether the app's notifications are enabled. The vivo push
 * service itself is a device part and is absent here (see restructure.request.d).
 */
package com.vivo.push.d;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

final class b {

    static final int STATE_NO_CONTEXT = 1;

    private b() {
    }

    static int access$24100(Context context) {
        return context == null ? STATE_NO_CONTEXT : 0;
    }

    static boolean access$24200(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
