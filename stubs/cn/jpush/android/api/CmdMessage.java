/*
 * Stand-in for the JPush Android SDK's CmdMessage (not served by any registry): a command result
 * delivered to JPushMessageReceiver.onCommandResult, with the public fields the app reads.
 */
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {

    public int cmd;
    public Bundle extra;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", extra=" + extra + '}';
    }
}
