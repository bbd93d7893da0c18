/*
 * Click action that asks the JPush SDK to open this app's notification settings, using the
 * supplied Context.
 */
package com.evrovo.qsdoctor.feature.me

import android.content.Context
import cn.jpush.android.api.JPushInterface

internal class OpenNotificationSettings(private val context: Context) : () -> kotlin.Unit {
    override fun invoke() {
        JPushInterface.goToAppNotificationSettings(context)
    }
}
