/*
 * Moshi adapter for MarketingClientDict, reading and writing an object whose only required key is
 * dictValue. Unknown keys are skipped while reading, and a missing or null dictValue raises an
 * error once the object is closed.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MarketingClientDictJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MarketingClientDict>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dictValue")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dictValue")

  /**
   * Capacity 41 matches the length of the built text.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MarketingClientDict").append(')') }

  override fun fromJson(reader: JsonReader): MarketingClientDict {
    var dictValue: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Later duplicates of dictValue replace earlier ones; a JSON null throws immediately.
        0 -> dictValue = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dictValue", "dictValue", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MarketingClientDict(
      dictValue = dictValue ?: throw Util.missingProperty("dictValue", "dictValue", reader)
    )
  }

  /**
   * A null value throws; wrapping with nullSafe() is needed to write null.
   */
  override fun toJson(writer: JsonWriter, value_: MarketingClientDict?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dictValue")
    stringAdapter.toJson(writer, value_.dictValue)
    writer.endObject()
  }
}
