/*
 * Reads and writes WaterfallDataParams as a one-field JSON object with an integer next, through
 * Moshi's Int adapter. fromJson loops over names, stores next when matched and skips unknown keys.
 * The field is required, so a null value throws inside the loop and a missing key throws after
 * endObject. toJson writes the single field and rejects a null value.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WaterfallDataParamsJsonAdapter(moshi: Moshi) : JsonAdapter<WaterfallDataParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("next")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "next")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("WaterfallDataParams").append(')')
    }

  override fun fromJson(reader: JsonReader): WaterfallDataParams {
    var next: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> next = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("next", "next",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If next appears twice, the later value wins, since each match overwrites the local.
    return WaterfallDataParams(
        next = next ?: throw Util.missingProperty("next", "next", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WaterfallDataParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next")
    intAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
