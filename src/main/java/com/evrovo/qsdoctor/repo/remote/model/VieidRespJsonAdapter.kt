/*
 * Reads and writes VieidResp as a JSON object with a single vieid key, which may be missing or
 * null and then yields a null vieid. Unknown keys are skipped while reading, and toJson rejects a
 * null VieidResp.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VieidRespJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VieidResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vieid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "vieid")

  /**
   * Capacity 31 equals the length of GeneratedJsonAdapter(VieidResp), which is 21 + 9 + 1
   * characters.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("VieidResp").append(')') }

  public override fun fromJson(reader: JsonReader): VieidResp {
    var vieid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> vieid = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VieidResp(
        vieid = vieid
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VieidResp?) {
    // Null input throws, so callers that need null support must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vieid")
    nullableStringAdapter.toJson(writer, value_.vieid)
    writer.endObject()
  }
}
