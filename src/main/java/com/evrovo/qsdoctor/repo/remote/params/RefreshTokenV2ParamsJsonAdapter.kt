/*
 * Reads and writes RefreshTokenV2Params JSON with Moshi. Both tokens are nullable, so unlike the
 * other adapters it needs no mask and no reflective constructor.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RefreshTokenV2ParamsJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenV2Params>() {
  private val options: JsonReader.Options = JsonReader.Options.of("medRefreshToken",
      "qscRefreshToken")

  /**
   * The adapter's values are stored in String? locals: a JSON null read through it stays null
   * rather than being rejected, and an absent key also leaves the field null.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "medRefreshToken")

  /**
   * Capacity 42 equals the length of "GeneratedJsonAdapter(RefreshTokenV2Params)".
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RefreshTokenV2Params").append(')')
  }

  override fun fromJson(reader: JsonReader): RefreshTokenV2Params {
    var medRefreshToken: String? = null
    var qscRefreshToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          medRefreshToken = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          qscRefreshToken = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return RefreshTokenV2Params(
      medRefreshToken = medRefreshToken,
      qscRefreshToken = qscRefreshToken
    )
  }

  override fun toJson(writer: JsonWriter, value_: RefreshTokenV2Params?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("medRefreshToken")
    // Null tokens are also handed to the string adapter; whether the key then appears in the
    // output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.medRefreshToken)
    writer.name("qscRefreshToken")
    nullableStringAdapter.toJson(writer, value_.qscRefreshToken)
    writer.endObject()
  }
}
