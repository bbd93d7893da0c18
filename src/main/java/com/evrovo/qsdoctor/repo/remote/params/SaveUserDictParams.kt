/*
 * Moshi-serialized request body where only deadline is required; the other four fields have fixed
 * defaults.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveUserDictParams(
    val dictLabel: String = "app_homepage",
    val dictType: Int = 5,
    val dictValue: String = "true",
    val timeLimitType: Int = 2,
    val deadline: String,
)
