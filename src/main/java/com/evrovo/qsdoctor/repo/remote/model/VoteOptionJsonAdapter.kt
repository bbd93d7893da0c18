/*
 * Converts VoteOption to and from a JSON object whose option_id, option and count keys are
 * required and non-null, while has_voted may be absent or null. One Int adapter serves both
 * integer fields. fromJson reads keys in any order, skipping unknown ones, and only after the
 * object ends checks that each required key was seen, so a missing one throws an error naming it.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VoteOptionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VoteOption>() {
  private val options: JsonReader.Options = JsonReader.Options.of("option_id", "option", "count",
      "has_voted")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "option_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "option")

  /**
   * javaObjectType selects the boxed Boolean adapter, which accepts JSON null for has_voted.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "has_voted")

  /**
   * Capacity 32 is the length of GeneratedJsonAdapter(VoteOption), which is 21 + 10 + 1
   * characters.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("VoteOption").append(')') }

  public override fun fromJson(reader: JsonReader): VoteOption {
    var option_id: Int? = null
    var option: String? = null
    var count: Int? = null
    var has_voted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for option_id, option or count is rejected as soon as it is read,
        // before the object finishes.
        0 -> option_id = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("option_id", "option_id", reader)
        1 -> option = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("option", "option", reader)
        2 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        3 -> has_voted = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"option_id":1,"option":"A"} lacks count, so construction throws for count, while
    // has_voted simply stays null.
    return VoteOption(
        option_id = option_id ?: throw Util.missingProperty("option_id", "option_id", reader),
        option = option ?: throw Util.missingProperty("option", "option", reader),
        count = count ?: throw Util.missingProperty("count", "count", reader),
        has_voted = has_voted
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VoteOption?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("option_id")
    intAdapter.toJson(writer, value_.option_id)
    writer.name("option")
    stringAdapter.toJson(writer, value_.option)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("has_voted")
    nullableBooleanAdapter.toJson(writer, value_.has_voted)
    writer.endObject()
  }
}
