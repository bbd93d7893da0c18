/*
 * JSON-serializable record of a personal-info key, scene key and content, with collect_time
 * defaulting to curDate().
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.evrovo.qsdoctor.utils.curDate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PPIParamsByReportItem(
    val personal_info_key: String, val scene_key: String, val content: String, val collect_time: String = curDate()
) {
}
