/*
 * Request body holding one required user_uuid, with a Moshi-generated JSON adapter.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowDoParams(
    val user_uuid: String,
)
