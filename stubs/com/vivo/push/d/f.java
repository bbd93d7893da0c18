/*
 * Stand-in for the vivo push SDK's class com.vivo.push.d.f (not served by any registry): the
 * callback the patched runnable e queues its request with; the request's result code goes to e's
 * listener.
 */
package com.vivo.push.d;

import com.vivo.push.restructure.request.ResultCallback;

final class f implements ResultCallback {

    final e a;

    f(e runnable) {
        this.a = runnable;
    }

    @Override
    public void onResult(int code) {
        a.b_3.onStateChanged(code);
    }
}
