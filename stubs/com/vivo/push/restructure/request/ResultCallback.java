/*
 * Part of the stand-in for the vivo push SDK's request queue (com.vivo.push.restructure.request, not
 * served by any registry); the name is the stand-in's own. It is what a queued request (b) reports
 * its result code to; com.vivo.push.d.d and f implement it.
 */
package com.vivo.push.restructure.request;

public interface ResultCallback {
    void onResult(int code);
}
