/*
 * Holds one top banner as an optional image and an optional link.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopBannersResp(
    val image: String?,
    val link: String?
)
