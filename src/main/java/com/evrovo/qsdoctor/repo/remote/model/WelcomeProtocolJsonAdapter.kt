/*
 * Reads and writes WelcomeProtocol as a JSON object with keys name and url. Both keys share one
 * nullable String adapter that is obtained from Moshi at construction. Unknown keys are skipped on
 * read, missing keys stay null, and a null top-level value fails on write.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WelcomeProtocolJsonAdapter(moshi: Moshi) : JsonAdapter<WelcomeProtocol>() {
  /**
   * The position of each name here matches the branches in fromJson: 0 is name and 1 is url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WelcomeProtocol").append(')')
    }

  override fun fromJson(reader: JsonReader): WelcomeProtocol {
    var name: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WelcomeProtocol(
        name = name,
        url = url
    )
  }

  override fun toJson(writer: JsonWriter, value: WelcomeProtocol?) {
    // Only a non-null object can be written, so callers with nullable values need the adapter's
    // nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
