/*
 * Welcome screen payload whose fields, including the protocol list, may all be null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelcomeResp(
        val title: String?,
        val desc: String?,
        val image: String?,
        val protocols: List<WelcomeProtocol>?,
)
