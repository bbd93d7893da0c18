/*
 * Maps StrResult to and from a JSON object with a single result key, using one nullable String
 * adapter both ways. Since no field is required, fromJson never throws for a missing key.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StrResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StrResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "result")

  /**
   * 31 matches the length: 21 prefix characters, 9 for StrResult, 1 for the parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("StrResult").append(')') }

  override fun fromJson(reader: JsonReader): StrResult {
    var result: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        // Index 0 is the only known key, so every other name reaches the skip branch.
        0 -> result = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} gives StrResult(result = null).
    return StrResult(
        result = result
    )
  }

  override fun toJson(writer: JsonWriter, value_: StrResult?) {
    // Use nullSafe() to serialize a nullable StrResult.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    nullableStringAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
