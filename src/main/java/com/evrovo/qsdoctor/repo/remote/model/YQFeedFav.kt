package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * The feed's favourite state of a post item. followed_all is nullable, so an absent key reads as
 * null.
 */
@JsonClass(generateAdapter = true)
data class YQFeedFav(
    val followed_all: Boolean?
)
