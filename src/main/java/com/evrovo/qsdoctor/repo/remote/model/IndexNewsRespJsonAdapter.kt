/*
 * Converts an IndexNewsResp to and from a JSON object with the keys type_icon, id, title and
 * intro. It uses a String? adapter for the three text fields and an Int? adapter for id, both
 * taken from the given Moshi once at construction. fromJson reads the object key by key and builds
 * the result at the end, and toJson writes the keys in the same fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IndexNewsRespJsonAdapter(moshi: Moshi) : JsonAdapter<IndexNewsResp>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type_icon", "id", "title",
      "intro")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type_icon")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("IndexNewsResp").append(')') }

  /**
   * Every field is nullable, so a missing key leaves its local null and no key is required.
   * Unknown keys are skipped together with their values.
   */
  override fun fromJson(reader: JsonReader): IndexNewsResp {
    var type_icon: String? = null
    var id: Int? = null
    var title: String? = null
    var intro: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type_icon = nullableStringAdapter.fromJson(reader)
        1 -> id = nullableIntAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> intro = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IndexNewsResp(
        type_icon = type_icon,
        id = id,
        title = title,
        intro = intro
    )
  }

  override fun toJson(writer: JsonWriter, value_: IndexNewsResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type_icon")
    nullableStringAdapter.toJson(writer, value_.type_icon)

    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)

    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)

    writer.name("intro")
    nullableStringAdapter.toJson(writer, value_.intro)

    writer.endObject()
  }
}
