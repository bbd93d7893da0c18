package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * One vote's integer type plus an optional list of its options.
 */
@JsonClass(generateAdapter = true)
data class VoteInfo(
  val vote_type: Int,
  val options: List<VoteOption>?
)
