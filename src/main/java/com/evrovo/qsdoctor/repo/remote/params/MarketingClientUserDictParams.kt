/*
 * Holds dictLabel, dictType and dictValue, each with a default, so the JSON may omit any of them.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketingClientUserDictParams (
    val dictLabel: String = "app_my_edition_cur",
    val dictType: Int = 4,
    val dictValue: String = "basic"
)
