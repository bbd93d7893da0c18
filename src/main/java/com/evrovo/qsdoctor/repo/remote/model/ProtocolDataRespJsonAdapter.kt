/*
 * Converts ProtocolDataResp to and from a JSON object with the keys protocol_content and
 * protocol_title, both optional strings. fromJson matches each key against options by index, so
 * its branch numbers must follow the order of the names there, and toJson writes both keys in that
 * same order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProtocolDataRespJsonAdapter(moshi: Moshi) : JsonAdapter<ProtocolDataResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("protocol_content",
      "protocol_title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "protocol_content")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ProtocolDataResp").append(')') }

  /**
   * Either key may be absent or null and then stays null. An empty object {} yields both fields
   * null, and a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): ProtocolDataResp {
    var protocol_content: String? = null
    var protocol_title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> protocol_content = nullableStringAdapter.fromJson(reader)
        1 -> protocol_title = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProtocolDataResp(
        protocol_content = protocol_content,
        protocol_title = protocol_title
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProtocolDataResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Whether a null field is written as null or dropped with its name depends on the writer's
    // serializeNulls setting.
    writer.name("protocol_content")
    nullableStringAdapter.toJson(writer, value_.protocol_content)
    writer.name("protocol_title")
    nullableStringAdapter.toJson(writer, value_.protocol_title)
    writer.endObject()
  }
}
