/*
 * Holds the user bar status from JSON; every field may be absent or null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserBarStatusResp(
        val show :Boolean? ,
        val type_desc :String? ,
        val bar_image_url :String?
)
