/*
 * Holds the remote popular-tools configuration as four optional items, each under a
 * slash-separated JSON key, so a key that is absent stays null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class popularToolsConfig(
    @Json(name = "literature/interpretation") var literatureInterpretation: popularToolsConfigItem?,
    @Json(name = "experimental/scheme/design") var experimentalSchemeDesign: popularToolsConfigItem?,
    @Json(name = "journal/search") var journalSearch: popularToolsConfigItem?,
    @Json(name = "article/writing") var articleWriting: popularToolsConfigItem?
)
