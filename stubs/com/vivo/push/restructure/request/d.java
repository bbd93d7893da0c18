/*
 * Stand-in for the vivo push SDK's class com.vivo.push.restructure.request.d (not served by any
 * registry): the request queue, a() the single instance, a(task) queues a request. The vivo push
 * service that would answer is a device part and absent here, so no answer ever comes: each request
 * ends when its time limit has passed, with RESULT_TIMEOUT to its callback, on the main thread.
 */
package com.vivo.push.restructure.request;

import android.os.Handler;
import android.os.Looper;

public final class d {

    public static final int RESULT_TIMEOUT = 2;

    private static final d INSTANCE = new d();

    private d() {
    }

    public static d a() {
        return INSTANCE;
    }

    public void a(b<?> task) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> task.callback.onResult(RESULT_TIMEOUT), task.timeoutMs);
    }
}
