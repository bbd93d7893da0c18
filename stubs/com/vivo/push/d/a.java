/*
 * Stand-in for the vivo push SDK's class com.vivo.push.d.a (not served by any registry): the request
 * the patched runnables c and e queue, wrapping its body g.
 */
package com.vivo.push.d;

final class a {

    final g body;

    a(g body) {
        this.body = body;
    }
}
