/*
 * Holds senceCode, which defaults to "my_edition" when not given.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketingClientDictGetLogicParams(
    val senceCode: String = "my_edition"
)
