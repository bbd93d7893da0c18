/*
 * JSON-serializable parameters: an app key with a fixed default, a personal-info key and an Int
 * time type.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PPIParamsWithKey(
    val app_key: String = "ylqs_app_android",
    val personal_info_key: String,
    val time_type: Int
) {
}
