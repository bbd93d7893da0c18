/*
 * Holds the reply to an app version check as parsed by Moshi; every field is nullable, so absent
 * JSON keys give null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckAppVersionResp(
        val forceUpdate: Boolean?,
        val latestVersion: String?,
        val latestVersionDesc: String?,
        val latestVersionSize: String?,
        val latestVersionTime: String?,
        val needUpdate: Boolean?
)
