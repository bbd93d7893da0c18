/*
 * Moshi adapter for TopBannersResp that reads and writes two optional string keys, image and link.
 * Nothing is required: absent keys, null values and unknown keys all still produce a
 * TopBannersResp, and {} parses to both fields null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TopBannersRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopBannersResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image", "link")

  /**
   * A single nullable String delegate handles both image and link.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TopBannersResp").append(')') }

  override fun fromJson(reader: JsonReader): TopBannersResp {
    var image: String? = null
    var link: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is image and index 1 is link, following the order in options.
      when (reader.selectName(options)) {
        0 -> image = nullableStringAdapter.fromJson(reader)
        1 -> link = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TopBannersResp(
        image = image,
        link = link
    )
  }

  /**
   * Writing a null TopBannersResp is rejected, so nullable callers go through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TopBannersResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }
}
