/*
 * Stand-in for the vivo push SDK's class com.vivo.push.d.g (not served by any registry): the body
 * of a request built by the patched runnables c (id, enabled) and e (value, id, enabled).
 */
package com.vivo.push.d;

final class g {

    /** The value e passes; c passes none (then hasValue is false). */
    final long value;
    final boolean hasValue;
    final String id;
    final boolean enabled;

    g(String id, boolean enabled) {
        this(0L, false, id, enabled);
    }

    g(long value, String id, boolean enabled) {
        this(value, true, id, enabled);
    }

    private g(long value, boolean hasValue, String id, boolean enabled) {
        this.value = value;
        this.hasValue = hasValue;
        this.id = id;
        this.enabled = enabled;
    }
}
