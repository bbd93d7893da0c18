/*
 * Holds a nullable name and url pair, with a Moshi adapter generated for it.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelcomeProtocol(
        val name: String?,
        val url: String?,
)
