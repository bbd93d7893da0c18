/*
 * Converts VoteInfo to and from a JSON object with a required integer vote_type and an optional
 * options array. Each array element goes through the adapter Moshi supplies for List<VoteOption>,
 * so per-option rules live in that element adapter. fromJson accepts both keys in any order, then
 * throws if vote_type never appeared.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VoteInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VoteInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vote_type", "options")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "vote_type")

  /**
   * The list type is built with Types.newParameterizedType so Moshi can resolve the generic
   * element type VoteOption.
   */
  private val nullableListOfVoteOptionAdapter: JsonAdapter<List<VoteOption>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VoteOption::class.java),
      emptySet(), "options")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("VoteInfo").append(')') }

  public override fun fromJson(reader: JsonReader): VoteInfo {
    var vote_type: Int? = null
    var options: List<VoteOption>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // this.options names the key table, because the local options variable shadows the property.
      when (reader.selectName(this.options)) {
        0 -> vote_type = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("vote_type", "vote_type", reader)
        1 -> options = nullableListOfVoteOptionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"options":[]} has no vote_type, so this throws instead of building a VoteInfo.
    return VoteInfo(
        vote_type = vote_type ?: throw Util.missingProperty("vote_type", "vote_type", reader),
        options = options
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VoteInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vote_type")
    intAdapter.toJson(writer, value_.vote_type)
    writer.name("options")
    nullableListOfVoteOptionAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
