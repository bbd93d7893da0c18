/*
 * Maps JSON objects to YQGetLikeStatusInfo and back with Moshi's streaming API, using one nullable
 * Int adapter for both keys.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YQGetLikeStatusInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<YQGetLikeStatusInfo>() {
  /**
   * Index 0 is posts_user_status and index 1 is posts_status, matching the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("posts_user_status",
      "posts_status")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "posts_user_status")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("YQGetLikeStatusInfo").append(')') }

  /**
   * Missing keys stay null and unknown keys are skipped, so {"posts_status":1,"x":2} yields
   * posts_user_status null and posts_status 1.
   */
  override fun fromJson(reader: JsonReader): YQGetLikeStatusInfo {
    var posts_user_status: Int? = null
    var posts_status: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> posts_user_status = nullableIntAdapter.fromJson(reader)
        1 -> posts_status = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return YQGetLikeStatusInfo(
        posts_user_status = posts_user_status,
        posts_status = posts_status
    )
  }

  /**
   * Requires a non-null value. With serializeNulls off, null properties are dropped from the
   * output rather than written.
   */
  override fun toJson(writer: JsonWriter, value_: YQGetLikeStatusInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("posts_user_status")
    nullableIntAdapter.toJson(writer, value_.posts_user_status)
    writer.name("posts_status")
    nullableIntAdapter.toJson(writer, value_.posts_status)
    writer.endObject()
  }
}
