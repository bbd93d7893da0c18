/*
 * Converts VoteParams to and from a JSON object with two integer fields, posts_id and option_id,
 * using Moshi. Reading matches each name against a prebuilt options table, hands the value to one
 * shared Int adapter and skips unknown names; writing emits both fields in fixed order. Both
 * fields are required on read: an explicit null fails at once, and an absent key fails after the
 * object closes.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VoteParamsJsonAdapter(moshi: Moshi) : JsonAdapter<VoteParams>() {
  /**
   * Index order must match the when branches in fromJson: 0 is posts_id, 1 is option_id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("posts_id",
      "option_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "posts_id")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("VoteParams").append(')')
    }

  override fun fromJson(reader: JsonReader): VoteParams {
    var posts_id: Int? = null
    var option_id: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for names not in options, so extra keys are skipped instead of
      // failing the read.
      when (reader.selectName(options)) {
        0 -> posts_id = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("posts_id", "posts_id", reader)
        1 -> option_id = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("option_id", "option_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VoteParams(
        posts_id = posts_id ?: throw Util.missingProperty("posts_id", "posts_id",
            reader),
        option_id = option_id ?: throw Util.missingProperty("option_id", "option_id",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VoteParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("posts_id")
    intAdapter.toJson(writer, value_.posts_id)
    writer.name("option_id")
    intAdapter.toJson(writer, value_.option_id)
    writer.endObject()
  }
}
