/*
 * Stand-in for the vivo push SDK's class com.vivo.push.d.d (not served by any registry): the
 * callback the patched runnable c queues its request with; the request's result code goes to c's
 * listener.
 */
package com.vivo.push.d;

import com.vivo.push.restructure.request.ResultCallback;

final class d implements ResultCallback {

    final c a;

    d(c runnable) {
        this.a = runnable;
    }

    @Override
    public void onResult(int code) {
        a.b_3.onStateChanged(code);
    }
}
