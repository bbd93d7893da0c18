/*
 * Response body with an optional count and an optional, mutable list of message items.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageResp(
    val count: Int?,
    var list: MutableList<YQMessageItem>?
)
