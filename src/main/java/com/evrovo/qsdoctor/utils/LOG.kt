/*
 * Logging facade that sends messages to a LogCollector and to Logcat, through Logger once init has
 * run or android.util.Log before that. DEBUG is a constant false, so init and every logging method
 * currently return without doing anything.
 */
package com.evrovo.qsdoctor.utils

import android.util.Log
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

/**
 * 日志打印类
 */
object LOG {
    /**
     * 是否打印日志
     */
    private val DEBUG = false

    /**
     * 隐藏部分TAG的日志信息(逗号间隔)
     */
    private val hiddenTags = listOf("")

    /**
     * 是否初始化
     */
    private var hasInit = false

    /**
     * 初始化log
     */
    fun init() {
        if (DEBUG) {
            hasInit = true
            val formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodCount(0)
                .tag("DuoerLOG")
                .build()
            // Logger asks this adapter before each message. It drops any tag contained in
            // hiddenTags.
            Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
                override fun isLoggable(priority: Int, tag: String?): Boolean {
                    return DEBUG && !hiddenTags.contains(tag)
                }
            })
        }
    }

    /**
     * debug信息
     * @param tag 用于区分日志
     */
    fun d(tag: String, msg: String) {
        if (DEBUG) {
            // 记录到日志收集器
            LogCollector.addLog(tag, msg, "D")
            // Before init has set hasInit, messages bypass Logger and go straight to
            // android.util.Log.
            if (hasInit) {
                Logger.log(Log.DEBUG, tag, msg, null)
            } else {
                Log.d(tag, msg)
            }
        }
    }

    /**
     * 错误信息
     * @param tag 用于区分日志
     */
    fun e(tag: String, msg: String) {
        if (DEBUG) {
            // 记录到日志收集器
            LogCollector.addLog(tag, msg, "E")
            if (hasInit) {
                Logger.log(Log.ERROR, tag, msg, null)
            } else {
                Log.e(tag, msg, null)
            }
        }
    }

    /**
     * 错误信息
     * @param tag 用于区分日志
     */
    fun e(tag: String, msg: String, throwable: Throwable) {
        if (DEBUG) {
            // 记录到日志收集器
            LogCollector.addLog(tag, msg, throwable)
            if (hasInit) {
                Logger.log(Log.ERROR, tag, msg, throwable)
            } else {
                Log.e(tag, msg, throwable)
            }
        }
    }

    /**
     * 异常信息
     * @param message 日志信息
     */
    fun e(throwable: Throwable, message: String?) {
        if (DEBUG) {
            // 记录到日志收集器
            if (message != null) {
                // A null message is not passed to LogCollector, and Logcat gets an empty string in
                // its place.
                LogCollector.addLog("", message, throwable)
            }
            if (hasInit) {
                Logger.log(Log.ERROR, "", message, throwable)
            } else {
                Log.e("", message ?: "", throwable)
            }
        }
    }
}
