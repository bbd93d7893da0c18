/*
 * Stand-in for the vivo push SDK's util class com.vivo.push.util.v (not served by any registry),
 * with the one member the patched classes com.vivo.push.d.c / e call: a() gives the id each request
 * they build carries (here a fresh random id per request).
 */
package com.vivo.push.util;

import java.util.UUID;

public final class v {

    private v() {
    }

    public static String a() {
        return UUID.randomUUID().toString();
    }
}
