/*
 * Stand-in for the JPush Android SDK's JPushMessage (not served by any registry): the result of a
 * tag / alias / mobile-number operation delivered to JPushMessageReceiver. The app hands it on
 * without reading it, so it carries no members here.
 */
package cn.jpush.android.api;

public class JPushMessage {
}
