/*
 * Collects the lines an OkHttp HttpLoggingInterceptor emits for one exchange into a per-thread
 * buffer and writes them as one platform log entry once an end or failure marker arrives. Lines
 * mentioning Content-Disposition skip the buffer; if they carry filename=, only an upload note
 * with the extracted name is logged.
 */
package com.evrovo.qsdoctor.repo.remote.interceptor

import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

// 自定义 Logger 类
class CustomLoggingInterceptor : HttpLoggingInterceptor.Logger {
    /**
     * Holds one exchange's log lines until its end marker arrives. Each thread has its own buffer.
     */
    private val localBuffer = object : ThreadLocal<StringBuilder>() {
        override fun initialValue(): StringBuilder = StringBuilder()
    }

    /**
     * Each thread sees its own builder, so exchanges logged concurrently on different threads do
     * not mix their lines.
     */
    private val buffer: StringBuilder
        get() = localBuffer.get()!!

    override fun log(message: String) {
        if (message.contains("Content-Disposition")) {
            if (message.contains("filename=")) {
                val filename = message.substringAfter("filename=").substringBefore("\"")
                Platform.get().log("Uploading file: $filename")
            }
        } else {
            buffer.append(message)

            // Both the normal end marker and the failure marker close an exchange; clearing after
            // the flush keeps the next exchange on this thread from inheriting old lines.
            if (message.startsWith("<-- END HTTP") || message.startsWith("<-- HTTP FAILED")) {
                processBufferedLog()
                buffer.setLength(0)
            }
        }
    }

    private fun processBufferedLog() {
        val fullLog = buffer.toString()

        if (fullLog.contains("Content-Disposition")) {
            if (fullLog.contains("filename=")) {
                val filename = fullLog.substringAfter("filename=").substringBefore("\"")
                Platform.get().log("Uploading file: $filename")
            }
        } else {
            Platform.get().log(fullLog)
        }
    }
}
