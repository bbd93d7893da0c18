package com.evrovo.qsdoctor.utils

import android.util.Log

/**
 * 日志收集器: keeps the latest MAX_LOGS lines that LOG writes, oldest dropped first.
 */
object LogCollector {
    private const val MAX_LOGS = 500

    val logs = ArrayDeque<String>()

    @Synchronized
    fun addLog(tag: String, msg: String, level: String) {
        if (logs.size >= MAX_LOGS) {
            logs.removeFirst()
        }
        logs.addLast("${curDate()} $level/$tag: $msg")
    }

    fun addLog(tag: String, msg: String, throwable: Throwable?) {
        addLog(tag, msg + "\n" + Log.getStackTraceString(throwable), "E")
    }
}
