/*
 * Converts HomeDialogInfoItem to and from a JSON object keyed logo, title, description and
 * jumpUrl, sharing one nullable string adapter from Moshi for all four fields. Keys are matched by
 * their index in options, so that list and the when branches must stay in the same order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeDialogInfoItemJsonAdapter(moshi: Moshi) : JsonAdapter<HomeDialogInfoItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("logo", "title", "description",
      "jumpUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logo")

  /**
   * 40 = 21 prefix characters + 18 for the type name + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("HomeDialogInfoItem").append(')') }

  override fun fromJson(reader: JsonReader): HomeDialogInfoItem {
    reader.beginObject()
    var logo: String? = null
    var title: String? = null
    var description: String? = null
    var jumpUrl: String? = null
    // Keys may arrive in any order; a missing key leaves its property null and a repeated key
    // keeps the last value read.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> logo = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> jumpUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName consumes it first and
          // skipValue then drops its whole value, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomeDialogInfoItem(
        logo = logo,
        title = title,
        description = description,
        jumpUrl = jumpUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomeDialogInfoItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties still get their names written; the writer's serializeNulls setting decides
    // whether they appear in the output.
    writer.beginObject()
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("jumpUrl")
    nullableStringAdapter.toJson(writer, value_.jumpUrl)
    writer.endObject()
  }
}
