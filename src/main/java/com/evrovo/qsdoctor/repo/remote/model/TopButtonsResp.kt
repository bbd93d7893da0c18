/*
 * Holds one top button entry decoded from JSON; only sub_title must be present and non-null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopButtonsResp(
        val image :String? ,
        val title :String? ,
        val link :String? ,
        val sub_title :String
)
