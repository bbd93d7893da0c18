package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * One vote option with its count; only has_voted is mutable and nullable.
 */
@JsonClass(generateAdapter = true)
data class VoteOption(
  val option_id: Int,
  val option: String,
  val count: Int,
  var has_voted: Boolean?
)
