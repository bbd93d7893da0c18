/*
 * Turns the result of a runtime permission request into an answer for a WebView geolocation prompt
 * for one origin. A grant allows the origin and a denial refuses it, and neither answer is kept by
 * WebView.
 */
package com.evrovo.qsdoctor.feature.webview

import android.webkit.GeolocationPermissions
import com.hjq.permissions.OnPermissionCallback
import org.json.JSONObject

class GeolocationPermissionCallback(private val callback: GeolocationPermissions.Callback, private val origin: String) : OnPermissionCallback {
    
    override fun onGranted(permissions: List<String>, all: Boolean) {
        callback.invoke(origin, true, false)
    }

    /**
     * A permanent denial (never) is refused the same way as a one-time denial.
     */
    override fun onDenied(permissions: List<String>, never: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("isGranted", false)
        jsonObject.put("doNotAskAgain", never)
        callback.invoke(origin, false, false)
    }
}
