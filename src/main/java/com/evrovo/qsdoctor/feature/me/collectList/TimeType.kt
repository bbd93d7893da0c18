package com.evrovo.qsdoctor.feature.me.collectList

/**
 * Time range of the collection counts on the detail page. It is sent as time_type, 1-based in
 * declaration order (ordinal + 1).
 */
enum class TimeType(val title: String) {
    WEEK("近7天"),
    MONTH("近30天"),
    YEAR("近1年"),
}
