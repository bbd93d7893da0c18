/*
 * Extends the app initializer so that debug builds get an OkHttp interceptor that logs full HTTP
 * traffic, while release builds get none.
 */
package com.evrovo.qsdoctor.base

import android.app.Application

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.utils.LOG

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class AppInitializerImpl(application: Application) : AppInitializer(application) {
    override fun createLoggingInterceptor(): Interceptor? {
        return if (App.DEBUG) {
            LOG.d("init", "##createLoggingInterceptor")
            HttpLoggingInterceptor().apply {
                // BODY level logs the headers and the complete request and response bodies.
                level = HttpLoggingInterceptor.Level.BODY
            }
        } else {
            null
        }
    }
}
