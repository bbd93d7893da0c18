/*
 * Moshi adapter that maps ToolBoxResp to and from a JSON object with the keys categoryName and
 * tools. fromJson reads the object's keys in one pass and sends each key through the Options table
 * to a String or List<MedicalTool> delegate. It builds the result only after endObject, so both
 * keys must appear with non-null values. toJson writes both keys in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ToolBoxRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ToolBoxResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("categoryName", "tools")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "categoryName")

  private val listOfMedicalToolAdapter: JsonAdapter<List<MedicalTool>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MedicalTool::class.java), emptySet(),
      "tools")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ToolBoxResp").append(')') }

  override fun fromJson(reader: JsonReader): ToolBoxResp {
    var categoryName: String? = null
    var tools: List<MedicalTool>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but holds JSON null fails here; for example, {"categoryName":null}
        // throws unexpectedNull before tools is read.
        0 -> categoryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryName",
            "categoryName", reader)
        1 -> tools = listOfMedicalToolAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tools",
            "tools", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local variable null and fails here; for example,
    // {"tools":[]} throws missingProperty for categoryName.
    return ToolBoxResp(
        categoryName = categoryName ?: throw Util.missingProperty("categoryName", "categoryName",
            reader),
        tools = tools ?: throw Util.missingProperty("tools", "tools", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ToolBoxResp?) {
    if (value_ == null) {
      // Only a non-null ToolBoxResp can be written, so nullable callers go through nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoryName")
    stringAdapter.toJson(writer, value_.categoryName)
    writer.name("tools")
    listOfMedicalToolAdapter.toJson(writer, value_.tools)
    writer.endObject()
  }
}
