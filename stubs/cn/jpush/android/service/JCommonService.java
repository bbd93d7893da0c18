/*
 * Stand-in for the JPush Android SDK's JCommonService (not served by any registry): the Service the
 * app subclasses (DoctorJPushService) so the push core can run in the app's process. The push core
 * is a host part, so the service offers no binding.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
