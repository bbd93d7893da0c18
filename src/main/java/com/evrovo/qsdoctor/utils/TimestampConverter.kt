package com.evrovo.qsdoctor.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimestampConverter {
    /**
     * The timestamp is in seconds, as the YiQuan items carry it, e.g. 1700000000 gives
     * "2023-11-15 06:13" in UTC+8.
     */
    fun convertToDateString(timestamp: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(timestamp * 1000L))
    }
}
