/*
 * Receives the results of JPush tag, alias, tag-check and mobile-number operations and only writes
 * them to the debug log through LOG. Each method logs a label naming the method, the app's package
 * name and the message's string form. Nothing is stored or returned, so the calls can come in any
 * order.
 */
package com.evrovo.qsdoctor.jpush

import android.content.Context
import cn.jpush.android.api.JPushMessage
import com.evrovo.qsdoctor.utils.LOG

/**
 * Takes the results of the JPush tag, alias and mobile-number operations that PushMessageService
 * hands on, and logs them.
 */
class TagAliasOperatorHelper {

    private val TAG = "TagAliasOperatorHelper"

    /**
     * A null jPushMessage still logs, because string interpolation renders it as the text null.
     */
    fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage?) {
        LOG.d(TAG, "[onTagOperatorResult] ${context.packageName} $jPushMessage")
    }

    fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage?) {
        LOG.d(TAG, "[onCheckTagOperatorResult] ${context.packageName} $jPushMessage")
    }

    fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage?) {
        LOG.d(TAG, "[onAliasOperatorResult] ${context.packageName} $jPushMessage")
    }

    fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage?) {
        LOG.d(TAG, "[onMobileNumberOperatorResult] ${context.packageName} $jPushMessage")
    }
}
