package com.vivo.push.d;

import android.content.Context;

import com.vivo.push.IPushActionListener;
import com.vivo.push.util.v;

final class e implements Runnable {

    final b d_3;

    /**
     * 上下文
     */
    final Context a;

    /**
     * 回调监听;
     */
    final IPushActionListener b_3;

    final long c;

    e(final b outer, final Context context,
      final IPushActionListener listener, final long value) {
        this.d_3 = outer;
        this.a = context;
        this.b_3 = listener;
        this.c = value;
    }

    @Override
    public final void run() {
        // check state first, non-zero is reported to the listener;
        final int state = b.access$24100(this.a);
        // A non-zero state goes to the listener and ends the run; no request is queued.
        if (state != 0) {
            this.b_3.onStateChanged(state);
            return;
        }

        final boolean enabled = b.access$24200(this.a);

        // build a request;
        final a request = new a(new g(this.c, v.a(), enabled));

        f callback = new f(this);

        // Queued with the callback, which receives this runnable, and the limit 3000L.
        com.vivo.push.restructure.request.b task = new com.vivo.push.restructure.request.b<>(request, callback, 3000L);

        com.vivo.push.restructure.request.d.a().a(task);
    }
}
