/*
 * Converts BannerItem to and from a JSON object with the keys imgUrl, jumpUrl and
 * loginVerification. One shared nullable String adapter reads and writes all three values.
 * fromJson skips unknown keys and builds the item directly, because none of the properties has a
 * default. toJson writes the keys in the same order as options.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BannerItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("imgUrl", "jumpUrl",
      "loginVerification")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imgUrl")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BannerItem").append(')') }

  /**
   * A key missing from the JSON leaves its variable null, so no presence mask is needed. If a key
   * appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): BannerItem {
    var imgUrl: String? = null
    var jumpUrl: String? = null
    var loginVerification: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> imgUrl = nullableStringAdapter.fromJson(reader)
        1 -> jumpUrl = nullableStringAdapter.fromJson(reader)
        2 -> loginVerification = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor takes nulls for missing keys because every property is nullable.
    return BannerItem(
        imgUrl = imgUrl,
        jumpUrl = jumpUrl,
        loginVerification = loginVerification
    )
  }

  override fun toJson(writer: JsonWriter, value_: BannerItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null property is written as JSON null or has its key dropped, depending on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("imgUrl")
    nullableStringAdapter.toJson(writer, value_.imgUrl)
    writer.name("jumpUrl")
    nullableStringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("loginVerification")
    nullableStringAdapter.toJson(writer, value_.loginVerification)
    writer.endObject()
  }
}
