/*
 * Wraps the user center config list; items must be present and non-null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCenterConfigResp(
        val items :List<ConfigItem>
)
