/*
 * Maps ShowPicItem to and from a JSON object with the keys imgUrl, jumpUrl and loginVerification,
 * each a nullable string handled by one shared adapter. fromJson walks the object once, storing
 * each recognized value by its options index, and then builds the item. toJson writes all three
 * keys in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShowPicItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShowPicItem>() {
  /**
   * Position in this list is the index selectName returns, so 2 maps to loginVerification.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imgUrl", "jumpUrl",
      "loginVerification")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imgUrl")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ShowPicItem").append(')') }

  public override fun fromJson(reader: JsonReader): ShowPicItem {
    var imgUrl: String? = null
    var jumpUrl: String? = null
    var loginVerification: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> imgUrl = this.nullableStringAdapter.fromJson(reader)
        1 -> jumpUrl = this.nullableStringAdapter.fromJson(reader)
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        2 -> loginVerification = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShowPicItem(
        imgUrl = imgUrl,
        jumpUrl = jumpUrl,
        loginVerification = loginVerification
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ShowPicItem?) {
    // Null is rejected here; callers that need nullable output wrap the adapter with nullSafe, as
    // the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imgUrl")
    this.nullableStringAdapter.toJson(writer, value_.imgUrl)
    writer.name("jumpUrl")
    this.nullableStringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("loginVerification")
    this.nullableStringAdapter.toJson(writer, value_.loginVerification)
    writer.endObject()
  }
}
