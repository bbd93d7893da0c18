/*
 * Stand-in for the vivo push SDK's class com.vivo.push.restructure.request.b (not served by any
 * registry): a queued request, made of the request itself, the callback its result code goes to and
 * its time limit in milliseconds.
 */
package com.vivo.push.restructure.request;

public final class b<T> {

    final T request;
    final ResultCallback callback;
    final long timeoutMs;

    public b(T request, ResultCallback callback, long timeoutMs) {
        this.request = request;
        this.callback = callback;
        this.timeoutMs = timeoutMs;
    }
}
