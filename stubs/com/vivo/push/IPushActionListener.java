/*
 * Stand-in for the vivo push SDK's IPushActionListener (com.vivo.push, not served by any registry):
 * the listener the patched SDK classes com.vivo.push.d.c / e report a state code to (0 = done,
 * anything else = the reason it was not).
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
