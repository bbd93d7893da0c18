/*
 * Converts one popular-tool item to and from a JSON object with name, url and logo string fields.
 * Reading matches each key against a fixed option table and fills local variables, so keys may
 * arrive in any order, a repeated key keeps its last value and a missing key leaves null. Writing
 * emits all three names in that same fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class popularToolsConfigItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<popularToolsConfigItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "url", "logo")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")
  /**
   * Capacity 44 is the exact length of the result: 21 characters of prefix, 22 of the type name
   * and one closing parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("popularToolsConfigItem").append(')') }
  public override fun fromJson(reader: JsonReader): popularToolsConfigItem? {
    var name: String? = null
    var url: String? = null
    var logo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        2 -> logo = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace before the item is built, leaving the reader just after this
    // object for whatever parent is reading it.
    reader.endObject()
    return popularToolsConfigItem(
        name = name,
        url = url,
        logo = logo
    )
  }

  public override fun toJson(writer: JsonWriter, value_: popularToolsConfigItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.endObject()
  }
}
