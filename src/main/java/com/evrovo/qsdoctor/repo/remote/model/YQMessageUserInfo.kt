/*
 * Carries an optional name and avatar as a JSON model.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YQMessageUserInfo(
    val name: String?,
    val avatar: String?
)
