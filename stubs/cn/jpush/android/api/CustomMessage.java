/*
 * Stand-in for the JPush Android SDK's CustomMessage (not served by any registry): a custom
 * (non-notification) message delivered to JPushMessageReceiver.onMessage. The app only logs it, so
 * it carries no members here.
 */
package cn.jpush.android.api;

public class CustomMessage {
}
