/*
 * Moshi adapter for ToolsBoxPageResp, which reads and writes a single optional data list of
 * ToolsBoxV2Item. Unlike the ToolBoxResp adapter, a missing or null data key is not an error: the
 * result simply holds null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ToolsBoxPageRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ToolsBoxPageResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableListOfToolsBoxV2ItemAdapter: JsonAdapter<List<ToolsBoxV2Item>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ToolsBoxV2Item::class.java),
      emptySet(), "data")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ToolsBoxPageResp").append(')') }

  override fun fromJson(reader: JsonReader): ToolsBoxPageResp {
    var data: List<ToolsBoxV2Item>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both an explicit JSON null and an absent key leave data null; for example, {} parses to
        // ToolsBoxPageResp(data = null).
        0 -> data = nullableListOfToolsBoxV2ItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys need both the name and the value skipped so the reader stays aligned on
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ToolsBoxPageResp(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: ToolsBoxPageResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The data key is always written; whether a null list shows up in the output depends on the
    // writer's serializeNulls setting.
    writer.name("data")
    nullableListOfToolsBoxV2ItemAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
