/*
 * Holds one dictLabel string, which defaults to a fixed label when not given.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketingClientDictParams(
    val dictLabel: String = "ylqs-app-1000-App-Version:1.2.6-App-Platform:android"
)
