/*
 * Converts HomePageResp to and from a JSON object whose only recognised key is data, an array of
 * HomePageData read and written through a list adapter from Moshi. Every other top-level key is
 * skipped, so extra response fields do not fail parsing.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HomePageRespJsonAdapter(moshi: Moshi) : JsonAdapter<HomePageResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableListOfHomePageDataAdapter: JsonAdapter<List<HomePageData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HomePageData::class.java),
      emptySet(), "data")

  /**
   * 34 = 21 prefix characters + 12 for the type name + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HomePageResp").append(')') }

  override fun fromJson(reader: JsonReader): HomePageResp {
    // Fails when the body is not a JSON object, for example a bare top-level array.
    reader.beginObject()
    var data: List<HomePageData>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableListOfHomePageDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomePageResp(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomePageResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfHomePageDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
