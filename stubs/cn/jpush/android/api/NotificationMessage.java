/*
 * Stand-in for the JPush Android SDK's NotificationMessage (not served by any registry): the
 * notification a push delivers, with the public fields the app reads.
 */
package cn.jpush.android.api;

public class NotificationMessage {

    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** The extras as a JSON object string. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + '\''
                + ", notificationContent='" + notificationContent + '\''
                + ", notificationExtras='" + notificationExtras + '\'' + '}';
    }
}
